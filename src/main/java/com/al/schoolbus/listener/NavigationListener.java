package com.al.schoolbus.listener;

/**
 * NavigationListener callback for a navigation menu click.
 */
public interface NavigationListener {
    /**
     * iPosition is passed unchecked; implementations map it to their own menu order.
     */
    void navigationMenuClick(int iPosition);
}
