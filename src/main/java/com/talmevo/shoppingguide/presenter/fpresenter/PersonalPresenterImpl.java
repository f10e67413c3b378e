package com.talmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.IPersonalView;

public class PersonalPresenterImpl implements PersonalPresenter {

    private IPersonalView view;

    public PersonalPresenterImpl(IPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Activity activity = view.getHostActivity();
        try {
            String versionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            view.getTvPersonalVersionName().setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            view.getTvPersonalVersionName().setText("");
        }
    }

    @Override
    public void openOrderPage(int type) {
    }

    @Override
    public void openPage(int type) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkUpdate() {
    }
}
