/*
 * Drives a search page: it fills hot and category tag blocks from a server word list, shows the
 * locally saved history as tags, and suggests related words while the user types. Tag taps,
 * suggestion taps and the right icon all go through view.setKeyword. searchKeyword stores the
 * keyword in history, redraws the history tags, hides the suggestions and opens the goods list.
 * init must run before any typing, because suggestion replies fill the adapter it creates.
 * searchedKeyword is shared state that keeps suggestions away from the term just searched.
 */
package com.talmevo.shoppingguide.presenter.fpresenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.talmevo.shoppingguide.adapter.SearchWordRelativeAdapter;
import com.talmevo.shoppingguide.cache.local.Saved_Local_Search_History;
import com.talmevo.shoppingguide.model.GoodsSearchWordRelativeBean;
import com.talmevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talmevo.shoppingguide.model.response.ResponseData;
import com.talmevo.shoppingguide.net.ApiClient;
import com.talmevo.shoppingguide.net.ParamUtil;
import com.talmevo.shoppingguide.presenter.fpresenter.contract.IDtkSearchPresenter;
import com.talmevo.shoppingguide.ui.activity.GoodsListActivity;
import com.talmevo.shoppingguide.ui.fragment.iview.IDtkSearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DtkSearchPresenter implements IDtkSearchPresenter {

    private IDtkSearchView view;
    private SearchWordRelativeAdapter relativeAdapter;
    /**
     * Replaced rather than changed in place by showRelativeWords, and each new list is handed to
     * relativeAdapter.
     */
    private List<GoodsSearchWordRelativeBean> relativeWords = new ArrayList<>();
    /**
     * Trimmed keyword of the last search; it starts empty, and since empty prefixes are rejected
     * first, the empty start value never blocks a suggestion.
     */
    private String searchedKeyword = "";
    /**
     * One listener serves the hot, category and history tags: a tap on any of them passes that
     * tag's text to the view.
     */
    private final TagFlowLayout.OnTagClickListener tagClick = new TagFlowLayout.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String tag) {
            view.setKeyword(tag);
        }
    };

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // The adapter starts on the initial list and later receives each replacement through
        // setRelativeWords.
        relativeAdapter = new SearchWordRelativeAdapter(view.getHostActivity(), relativeWords);
        relativeAdapter.setItemClickListener(new SearchWordRelativeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads the field at click time, so position indexes whichever list
                // showRelativeWords installed last.
                view.setKeyword(relativeWords.get(position).getVal());
            }
        });
        view.getRelativeWordListView().setAdapter(relativeAdapter);
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the trimmed text, so "  shoe " is looked up as "shoe".
                loadRelativeWords(s.toString().trim());
            }
        });
        view.getRightIconContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resubmits the box's current text along the same path that tag taps use.
                view.setKeyword(view.getKeyword());
            }
        });
        view.getClearHistoryContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is cleared before refresh, so refresh reads an empty history and hides
                // that block.
                Saved_Local_Search_History.clear(view.getHostActivity());
                refresh();
            }
        });
    }

    @Override
    public void loadData() {
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("search/words"));
        ApiClient.create("http://api.guide.example/").getSearchWords(ParamUtil.buildRequest(form, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Map<String, List<String>>>>() {
                    @Override
                    public void call(ResponseData<Map<String, List<String>>> response) {
                        // A nonzero status acts like an empty map, and a missing "hot" or
                        // "category" key gives null; showTags hides the block in both cases.
                        Map<String, List<String>> words = response.getStatus() == 0 ? response.getData() : new HashMap<String, List<String>>();
                        showTags(view.getHotListContainer(), view.getHotTagLayout(), words.get("hot"));
                        showTags(view.getCategoryListContainer(), view.getCategoryTagLayout(), words.get("category"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request hides both blocks, the same as an empty answer.
                        showTags(view.getHotListContainer(), view.getHotTagLayout(), null);
                        showTags(view.getCategoryListContainer(), view.getCategoryTagLayout(), null);
                    }
                });
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New hotSearch) {
        // Trimmed so it can equal the trimmed prefix that loadRelativeWords and showRelativeWords
        // compare against.
        searchedKeyword = hotSearch.getName().trim();
        Saved_Local_Search_History.addKeyword(view.getHostActivity(), searchedKeyword);
        // Runs after addKeyword, so the new keyword is already among the history tags that are
        // shown.
        refresh();
        // Hides any suggestions still on screen before the goods list opens.
        view.getRelativeWordLayout().setVisibility(View.GONE);
        GoodsListActivity.open(view.getHostActivity(), searchedKeyword, "");
    }

    @Override
    public void refresh() {
        showTags(view.getHistoryListContainer(), view.getHistoryTagLayout(),
                Saved_Local_Search_History.getHistory(view.getHostActivity()));
    }

    /**
     * Hides the block for null or empty words, otherwise shows it and replaces its tags; a null
     * block skips everything.
     */
    private void showTags(LinearLayout block, TagFlowLayout tags, List<String> words) {
        if (block == null) {
            return;
        }
        boolean empty = words == null || words.isEmpty();
        block.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            tags.setTags(words, tagClick);
        }
    }

    /** Related words of the typed text; none for an empty box or the keyword just searched. */
    private void loadRelativeWords(final String prefix) {
        // Empty text and the keyword just searched both hide the list without sending a request.
        if (prefix.isEmpty() || prefix.equals(searchedKeyword)) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("search/relative"));
        form.put("kw", ParamUtil.encode(prefix));
        ApiClient.create("http://api.guide.example/").getRelativeWords(ParamUtil.buildRequest(form, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<GoodsSearchWordRelativeBean>>>() {
                    @Override
                    public void call(ResponseData<List<GoodsSearchWordRelativeBean>> response) {
                        // A nonzero status is shown as no words, which hides the list.
                        showRelativeWords(prefix, response.getStatus() == 0 ? response.getData() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showRelativeWords(prefix, null);
                    }
                });
    }

    /** Shows the words only while the box still holds their prefix (a closed page holds none). */
    private void showRelativeWords(String prefix, List<GoodsSearchWordRelativeBean> words) {
        // Replies can arrive out of order: after typing "ab" then "abc", a late reply for "ab" no
        // longer matches the box and is dropped. A reply is also dropped if its prefix was
        // searched in the meantime.
        if (!prefix.equals(view.getKeyword()) || prefix.equals(searchedKeyword)) {
            return;
        }
        // Null becomes an empty list, so the adapter and the isEmpty check below never see null.
        relativeWords = words == null ? new ArrayList<GoodsSearchWordRelativeBean>() : words;
        relativeAdapter.setRelativeWords(relativeWords);
        view.getRelativeWordLayout().setVisibility(relativeWords.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
