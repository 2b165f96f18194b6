package com.solsaza.sj.presenter.home;

/**
 * 首页
 */
public interface Home_Presenter {

    /**
     * Loads the home page for the given latitude and longitude.
     */
    void getHome(double latitude,double lontitude);
}
