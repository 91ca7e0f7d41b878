/*
 * Callback interface a host implements to refresh its scan fragment.
 */
package com.lorrelin.bottomnavscanapp;

public interface refereshFragment {

    void refreshScanFragment();

}
