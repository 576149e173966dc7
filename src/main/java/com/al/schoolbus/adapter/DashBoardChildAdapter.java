/*
 * Shows one circular badge per child and tracks a single selected row. Each badge is either the
 * upper-cased first letter of the student name on a coloured circle, or the Base64 profile picture
 * when one is present. Tapping either view reports the position to ChildClickListener, stores it
 * in selectPosition and rebinds every row so the selection ring moves. Circle colours come from
 * the supplied array indexed by position modulo 10. updateChildList swaps the backing list at
 * runtime, and each row zooms in on gaining focus and back out on losing it.
 */
package com.al.schoolbus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.al.schoolbus.AppApplication;
import com.al.schoolbus.R;
import com.al.schoolbus.listener.ChildClickListener;
import com.al.schoolbus.model.beans.ChildDetails;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * This Adapter is used to manage child list selection
 * */
public class DashBoardChildAdapter extends RecyclerView.Adapter<DashBoardChildAdapter.ChildViewHolder>{

    /**listener used for click check**/
    private ChildClickListener mChildClickListener;
    /**child list colour array**/
    private int[] childAllColors;
    /**Adapter context**/
    private Context mContext;
    /**store selected position**/
    private int selectPosition = 0;
    /**hold list of child details**/
    private List<ChildDetails> childDetailsList;

    /**
     * The list is stored as the given reference, so later changes the caller makes to it appear
     * after a notify call. colors needs an entry for every index position % 10 can reach, so at
     * least ten once there are ten or more children.
     */
    public DashBoardChildAdapter(ChildClickListener childClickListener, List<ChildDetails> childDetailsList, Context context, int[] colors) {
        this.childDetailsList = childDetailsList;
        this.mChildClickListener = childClickListener;
        this.mContext = context;
        this.childAllColors = colors;

    }


    /**
     * A null or empty profilePic shows the letter TextView and hides the image. Otherwise the
     * string is Base64-decoded with NO_WRAP and Glide loads the bytes as a bitmap. The photo
     * border is white with width 5 on the selected row and width 1 on the others.
     */
    private void setChildProfileImage(TextView tvChild, CircleImageView ivChild, final int position){

        if (childDetailsList.get(position).getProfilePic() == null || childDetailsList.get(position).getProfilePic().isEmpty()){
            tvChild.setVisibility(View.VISIBLE);
            ivChild.setVisibility(View.GONE);
        } else {
            tvChild.setVisibility(View.GONE);
            ivChild.setVisibility(View.VISIBLE);
            byte[] decodedString = Base64.decode(childDetailsList.get(position).getProfilePic(), Base64.NO_WRAP);
            // Glide is bound to the application instance rather than the row's context, so the
            // load follows the application lifecycle, not the activity's.
            Glide.with(AppApplication.getInstance()).asBitmap().load(decodedString).into(ivChild);

            int border = 1;
            if (selectPosition == position) {
                border = 5;
                ivChild.setBorderColor(Color.WHITE);
            } else {
                ivChild.setBorderColor(Color.WHITE);
            }
            ivChild.setBorderWidth(border);
        }

    }

    /**
     * Set simple colour gradient when child is not selected
     * @param imageView - its view image view
     * @param position - current selected position
     * */
    private void setNormalImageView(View imageView, int position){

        // The cast needs bg_circle_even to inflate to a GradientDrawable, or it throws
        // ClassCastException; setColor then overrides the shape's fill with the palette colour.
        imageView.setBackgroundResource(R.drawable.bg_circle_even);
        GradientDrawable image = (GradientDrawable)imageView.getBackground();
        image.setColor(childAllColors[position]);
    }


    /**
     * Draw border around gradient when child is selected
     * @param imageView - its view image view
     * @param position - current selected position
     * */
    private void setSelectImageView(View imageView, int position){

        // Differs from setNormalImageView only in the drawable, bg_circle_add; the fill colour
        // still comes from the same palette index.
        imageView.setBackgroundResource(R.drawable.bg_circle_add);
        GradientDrawable image = (GradientDrawable) imageView.getBackground();
        image.setColor(childAllColors[position]);

    }

    @Override
    public int getItemCount() {
        return childDetailsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder childViewHolder, final int position) {

        // Wraps the palette index, e.g. position 12 gives 2, so rows 2 and 12 share a colour.
        final int groupArrayElement = position % 10;


        // Takes the first character only, e.g. "anita" becomes "A"; a null or empty student name
        // throws here.
        String splitName = childDetailsList.get(position).getStudentName().substring(0,1).toUpperCase();

        childViewHolder.mTvStudentName.setText(splitName);

        // Runs before the background is applied, so rows with a photo still get a coloured
        // background on their hidden TextView.
        setChildProfileImage(childViewHolder.mTvStudentName, childViewHolder.mIvChildImage, position);

        // Set Default Selection Of 1st child
        if (selectPosition == position) {
            // selectPosition starts at 0, so before any tap the first child gets the selected
            // background.
            setSelectImageView(childViewHolder.mTvStudentName, groupArrayElement);

        } else {
            setNormalImageView(childViewHolder.mTvStudentName, groupArrayElement);
        }

        // Register action on text view
        childViewHolder.mTvStudentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the new position before selectPosition changes.
                // notifyDataSetChanged then rebinds all rows, so the previous selection gets the
                // normal background and thin border again.
                mChildClickListener.childClick(position);
                selectPosition = position;
                notifyDataSetChanged();
            }
        });

        // Register action on Imageview
        childViewHolder.mIvChildImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the letter handler, so the tap works whichever of the two views is
                // visible.
                mChildClickListener.childClick(position);
                selectPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_child_info, viewGroup, false);
        return new ChildViewHolder(view);
    }


    /***
     * Used to update List data when list load at runtime
     * @param list - studentList
     * */
    public void updateChildList(List<ChildDetails> list) {
        // selectPosition is kept, so if the new list is shorter the old index may match no row and
        // none appears selected.
        this.childDetailsList = list;
        notifyDataSetChanged();
    }


    /**
     * An inner, non-static class, so the focus listener can read the adapter's mContext.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvStudentName;
        private CircleImageView mIvChildImage;

        public ChildViewHolder(@NonNull final View itemView) {
            super(itemView);

            mIvChildImage = itemView.findViewById(R.id.img_child_profile);
            mTvStudentName = itemView.findViewById(R.id.txt_child_name);

            // Focus change manage Zoom In-Out in row
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    Animation animation = null;

                    if (hasFocus) {
                        animation = AnimationUtils.loadAnimation(mContext, R.anim.child_zoom_in);
                    } else {
                        animation = AnimationUtils.loadAnimation(mContext, R.anim.child_zoom_out);
                    }

                    itemView.startAnimation(animation);
                    // Fill-after keeps the row at the animation's final scale instead of snapping
                    // back, so a focused row stays zoomed until it loses focus.
                    animation.setFillAfter(true);
                }
            });
        }
    }
}
