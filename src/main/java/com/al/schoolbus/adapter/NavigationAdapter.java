/*
 * Lists navigation menu entries from a string array, one row per entry. A tap on a row is
 * forwarded to NavigationListener with that row's index.
 */
package com.al.schoolbus.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.al.schoolbus.R;
import com.al.schoolbus.listener.NavigationListener;

/**
 * Each row's position maps straight onto an index of menuValue, so the listener reads index 0 as
 * the first menu string.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {

    private String[] menuValue;
    private NavigationListener mNavigationListener;

    public NavigationAdapter(NavigationListener navigationListener, String[] menuArray) {

        this.mNavigationListener = navigationListener;
        this.menuValue = menuArray;
    }

    @Override
    public int getItemCount() {
        // menuArray must be non-null; an empty array gives an empty menu.
        return menuValue.length;
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder viewHolder, final int position) {

        viewHolder.mTvNavItem.setText(menuValue[position]);

        // The click target is the whole ConstraintLayout row, not just the text. It reports the
        // position captured at bind time, and the listener decides what each index means.
        viewHolder.mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigationListener.navigationMenuClick(position);
            }
        });
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navigation_row, viewGroup, false);
        return new NavigationViewHolder(view);
    }

    public class NavigationViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNavItem;
        private ConstraintLayout mConstraintLayout;

        public NavigationViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvNavItem = itemView.findViewById(R.id.txt_nav_item);
            mConstraintLayout = itemView.findViewById(R.id.nav_item);
        }
    }
}
