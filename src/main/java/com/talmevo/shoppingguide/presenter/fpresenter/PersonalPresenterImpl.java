/*
 * Supports a personal page: shows the installed version name and cache size, flags a newer version
 * from the server, opens server-provided pages by type, shares a fixed text through a chooser,
 * checks for updates and clears cache files. Server replies from AppApi are maps read by key,
 * "version_name" and "url". Version checks compare dot-separated numbers with isNewer. Cache size
 * and cache clearing share one recursive walk.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app641196.R;
import com.talmevo.shoppingguide.adapter.PopShareAdapter;
import com.talmevo.shoppingguide.model.PopShareBean;
import com.talmevo.shoppingguide.net.AppApi;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.talmevo.shoppingguide.ui.fragment.contract.IPersonalView;
import com.talmevo.shoppingguide.util.log.LogUtil;
import com.talmevo.shoppingguide.util.web.WebPageOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class PersonalPresenterImpl implements PersonalPresenter {

    /**
     * Shared handler for requests whose failure the user is not told about: it only logs.
     */
    private static final Action1<Throwable> LOG_FAILURE = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.log("personal request failed: " + throwable);
        }
    };

    private IPersonalView view;

    public PersonalPresenterImpl(IPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Version and cache size are shown at once from local data; only the new-version mark
        // waits for the server.
        view.getTvPersonalVersionName().setText(versionName());
        showCacheSize(false);
        AppApi.newestVersion(view.getHostActivity()).subscribe(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> newest) {
                boolean newer = isNewer(newest.get("version_name"), versionName());
                view.getTvPersonalVersionNameNotification().setVisibility(newer ? View.VISIBLE : View.GONE);
            }
        }, LOG_FAILURE);
    }

    @Override
    public void openOrderPage(int type) {
        // Takes the same route as openPage.
        openPage(type);
    }

    @Override
    public void openPage(final int type) {
        final Activity activity = view.getHostActivity();
        // The type, as text, is the page key, and the same number is passed on to the opener.
        AppApi.page(activity, String.valueOf(type)).subscribe(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> page) {
                WebPageOpener.open(activity, page.get("url"), type);
            }
        }, LOG_FAILURE);
    }

    @Override
    public void clearCache() {
        // Clearing happens inside showCacheSize, so the size shown afterward is whatever deletion
        // left.
        showCacheSize(true);
    }

    @Override
    public void share() {
        final Activity activity = view.getHostActivity();
        String[] names = activity.getResources().getStringArray(R.array.personal_share_targets);
        // Read in parallel with names by index and recycled once read, because a TypedArray must
        // be released.
        TypedArray icons = activity.getResources().obtainTypedArray(R.array.personal_share_icons);
        final List<PopShareBean> targets = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // getResourceId gives 0 for an entry without a resource.
            targets.add(new PopShareBean(names[i], icons.getResourceId(i, 0)));
        }
        icons.recycle();
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setAdapter(new PopShareAdapter(activity, targets));
        // The listener is set after show so it can use the dialog reference to dismiss on a pick.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.personal_share_title)
                .setView(grid).show();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                dialog.dismiss();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
                // Every target sends the same text; the chosen target's name only titles the
                // system chooser.
                activity.startActivity(Intent.createChooser(send, targets.get(position).getItemName()));
            }
        });
    }

    @Override
    public void checkUpdate() {
        final Activity activity = view.getHostActivity();
        AppApi.newestVersion(activity).subscribe(new Action1<Map<String, String>>() {
            @Override
            public void call(final Map<String, String> newest) {
                // An equal or older version shows a toast and no dialog.
                if (!isNewer(newest.get("version_name"), versionName())) {
                    Toast.makeText(activity, R.string.personal_newest, Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.personal_new_version, newest.get("version_name")))
                        .setNegativeButton(R.string.personal_later, null)
                        .setPositiveButton(R.string.personal_view, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the update's "url" with type 0.
                                WebPageOpener.open(activity, newest.get("url"), 0);
                            }
                        }).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(activity, R.string.personal_check_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String versionName() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty name when the package info cannot be found.
            return "";
        }
    }

    /** Compares dot-separated numbers one by one; a missing part counts as 0. */
    private static boolean isNewer(String newest, String current) {
        // Each part must parse as an integer. "1.10" against "1.9" gives 1 = 1, then 10 > 9, so
        // the result is newer. "2.0" against "2" compares 0 with a missing 0 and returns false.
        String[] newestParts = newest.split("\\.");
        String[] currentParts = current.split("\\.");
        for (int i = 0; i < Math.max(newestParts.length, currentParts.length); i++) {
            int newestPart = i < newestParts.length ? Integer.parseInt(newestParts[i]) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            if (newestPart != currentPart) {
                return newestPart > currentPart;
            }
        }
        return false;
    }

    /** Shows the bytes of the files in the app's cache folders; with clear, deletes them first. */
    private void showCacheSize(boolean clear) {
        Activity activity = view.getHostActivity();
        // Sums the internal and the external cache; a null external folder counts as 0 in walk.
        long size = walk(activity.getCacheDir(), clear) + walk(activity.getExternalCacheDir(), clear);
        view.getTvPersonalCacheSize().setText(Formatter.formatFileSize(activity, size));
    }

    /** The bytes of the files under the folder, folders kept; with delete, deletes them and counts what is left. */
    private static long walk(File dir, boolean delete) {
        long size = 0;
        // listFiles gives null for a folder that is missing or cannot be read, which counts as 0
        // bytes.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    size += walk(child, delete);
                } else if (!delete || !child.delete()) {
                    size += child.length();
                }
            }
        }
        return size;
    }
}
