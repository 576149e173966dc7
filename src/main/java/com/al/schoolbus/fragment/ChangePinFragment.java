/*
 * Lets the user change their PIN with three PinEntryView fields (current, new, confirm), a confirm
 * button and a back arrow. Completing one field moves focus to the next, and completing the last
 * hides the keyboard. The confirm button runs checkPinValidation. Only when every check passes
 * does changePinServices send the old and new PIN, with the stored IMEI and session id, through
 * Retrofit. A success status shows the server message and goes back; any other status clears all
 * fields for a retry.
 */
package com.al.schoolbus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.al.schoolbus.AppApplication;
import com.al.schoolbus.R;
import com.al.schoolbus.model.BaseResponse;
import com.al.schoolbus.model.beans.ChangePinInput;
import com.al.schoolbus.network.ApiInterface;
import com.al.schoolbus.network.RetroClient;
import com.al.schoolbus.preference.AccessMySharedPref;
import com.al.schoolbus.widjet.PinEntryView;
import com.eyalbira.loadingdots.LoadingDots;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used to reset new pin on server
 * */
public class ChangePinFragment extends Fragment implements View.OnClickListener {


    /**
     * Filled by setupView and read by the listeners and callbacks, so setupView must run before
     * any of them.
     */
    private PinEntryView mPvCurrent, mPvNew, mPvConfirm;
    private ImageView mIvBack;
    private Button mBtConfirm;
    private LoadingDots mProgressBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);
        // Must come before the listener setup below, which dereferences the fields this fills.
        setupView(view);

        mPvCurrent.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String str) {
                // Focus chains from current to new to confirm as each PIN is completed.
                mPvNew.requestFocus();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPinValidation();
            }
        });

        mPvNew.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String str) {
                mPvConfirm.requestFocus();
            }
        });

        mPvConfirm.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String str) {
                // Only hides the keyboard once the confirm PIN is complete; nothing is submitted
                // until the confirm button is pressed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        });

        mPvConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Checks the fields from outer to inner, so the first failing field gets the message and the
     * focus. For example, current "1234", new "5678" and confirm "5679" fail the match: new and
     * confirm are cleared and focus returns to new. The current PIN is not compared with the new
     * one here.
     */
    private void checkPinValidation() {

        String oldPin = mPvCurrent.getText().toString();
        String newPin = mPvNew.getText().toString();
        String reenterNewPin = mPvConfirm.getText().toString();

        // A length above 3 means each field needs at least four characters.
        if (oldPin != null && oldPin.length() > 3) {

            if (newPin != null && newPin.length() > 3) {

                if (reenterNewPin != null && reenterNewPin.length() > 3) {
                    if (newPin.equalsIgnoreCase(reenterNewPin)) {

                        // Only a new PIN of exactly "0000" is refused; ignoring case has no effect
                        // on digits.
                        if (!reenterNewPin.equalsIgnoreCase("0000"))
                            changePinServices(oldPin, reenterNewPin);
                        else
                            Toast.makeText(getActivity(), "Invalid pin. Please choose same other pin....", Toast.LENGTH_SHORT).show();


                    } else {
                        mPvConfirm.clearText();
                        mPvNew.clearText();
                        Toast.makeText(getActivity(), "New PIN and Confirm New PIN are not matching", Toast.LENGTH_SHORT).show();
                        mPvNew.requestFocus();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter Confirm New PIN", Toast.LENGTH_SHORT).show();
                    mPvConfirm.requestFocus();
                }
            } else {
                Toast.makeText(getActivity(), "Please enter New PIN", Toast.LENGTH_SHORT).show();
                mPvNew.requestFocus();
            }

        } else {
            Toast.makeText(getActivity(), "Please enter Current PIN", Toast.LENGTH_SHORT).show();
            mPvCurrent.requestFocus();
        }
    }


    /**
     * Shows the loading dots, then builds ChangePinInput from the IMEI in shared preferences, the
     * old PIN and the confirmed new PIN. It is sent with the stored session id as the first
     * argument of changePin.
     */
    private void changePinServices(String oldPin, String reenterNewPin) {

        showProgress();
        ApiInterface apiService = RetroClient.getApiService();
        ChangePinInput changePinInput = new ChangePinInput();
        changePinInput.setImeiNo(AccessMySharedPref.getImeiNo(AppApplication.getInstance()));
        changePinInput.setOldPIN(oldPin);
        changePinInput.setNewPIN(reenterNewPin);

        Call<BaseResponse> call = apiService.changePin(AccessMySharedPref.getSessionId(getActivity()), changePinInput);

        // The request runs asynchronously. Both callbacks hide the progress first, so it never
        // stays visible, and show nothing once the fragment has left its activity.
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                hideProgress();
                // The user may have left the screen while the request ran.
                if (!isAdded()) {
                    return;
                }

                // A non-2xx HTTP reply gets the same generic network toast as a transport failure.
                if (response.isSuccessful()) {

                    BaseResponse baseResponse = response.body();

                    // A status of "S", compared without case, is the only success; the server's
                    // message is shown in both branches.
                    if (baseResponse.getStatus().equalsIgnoreCase("S")) {

                        Toast.makeText(getActivity(), baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // Leaves the screen through the activity's back handling once the change
                        // is accepted.
                        getActivity().onBackPressed();

                    } else {
                        Toast.makeText(getActivity(), baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // All three fields are cleared and focus returns to current, so the user
                        // re-enters everything.
                        mPvConfirm.clearText();
                        mPvCurrent.clearText();
                        mPvNew.clearText();
                        mPvCurrent.requestFocus();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                hideProgress();
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void setupView(View view) {

        mPvCurrent = view.findViewById(R.id.current_pin);
        mPvNew = view.findViewById(R.id.new_pin);
        mPvConfirm = view.findViewById(R.id.confirm_pin);
        mBtConfirm = view.findViewById(R.id.btn_pin_confirm);
        mIvBack = view.findViewById(R.id.img_setting_back);
        mProgressBar = view.findViewById(R.id.pin_progressBar);
    }


    protected void showProgress() {

        // Only a GONE view is made visible, and hideProgress only hides a VISIBLE one, so calling
        // either twice does no harm.
        if (mProgressBar.getVisibility() == View.GONE)
            mProgressBar.setVisibility(View.VISIBLE);

    }

    protected void hideProgress() {

        if (mProgressBar.getVisibility() == View.VISIBLE)
            mProgressBar.setVisibility(View.GONE);
    }

}
