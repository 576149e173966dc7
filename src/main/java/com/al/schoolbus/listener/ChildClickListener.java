package com.al.schoolbus.listener;

/**
 * ChildClickListener callback for a click on a child item.
 */
public interface ChildClickListener {

    /**
     * iPosition is passed unchecked; implementations should bounds-check it before indexing their
     * own list.
     */
    void childClick(int iPosition);
}
