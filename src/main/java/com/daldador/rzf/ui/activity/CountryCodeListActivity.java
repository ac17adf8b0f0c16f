/*
 * Shows the country codes that the presenter loads, and returns the one the user taps.
 * showCountryCodeData copies the loaded list into mCountryList, sorts it and refreshes the
 * adapter. The adapter draws the letter headers from that list, and the side bar's jumps search
 * it, both using letterOf. Both rely on the sort keeping every letter's countries next to each
 * other. A tap puts the code into the result intent and closes the screen.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CountryCodeBean;
import com.daldador.rzf.mvp.contract.CountryContract;
import com.daldador.rzf.mvp.presenter.CountryPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 国家/地区区号选择: the SMS country codes sorted by the pinyin of their names, grouped under
 * their first letter (other first characters under "#", at the end), with a side letter bar to
 * jump to a group. Tapping a country returns RESULT_OK with its code (without "+") in the extra
 * "countryCode", which the login and bind-phone screens read.
 */
public class CountryCodeListActivity extends BaseMvpActivity<CountryPresenter> implements CountryContract.View {

    public static final String EXTRA_COUNTRY_CODE = "countryCode";

    @BindView(R.id.rv_pick)
    RecyclerView rvPick;
    @BindView(R.id.side)
    SideBar side;
    @BindView(R.id.tv_letter)
    TextView tvLetter;

    /**
     * The activity owns this list and the adapter reads it by index. It is refilled in place,
     * never replaced, so the adapter always reads the current contents.
     */
    private final List<CountryCodeBean> mCountryList = new ArrayList<>();
    private CountryAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code_list;
    }

    @Override
    protected CountryPresenter createPresenter() {
        return new CountryPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("选择国家和地区");
        mLayoutManager = new LinearLayoutManager(this);
        rvPick.setLayoutManager(mLayoutManager);
        mAdapter = new CountryAdapter();
        rvPick.setAdapter(mAdapter);
        side.setTextView(tvLetter);
    }

    @Override
    protected void initListener() {
        side.setOnTouchingLetterChangedListener(letter -> {
            // This is a linear scan from the top. It returns -1 when no country has the touched
            // letter, and then the list does not move.
            int position = firstPositionOf(letter);
            if (position >= 0) {
                // An offset of 0 puts the group's first row, which carries the letter header, at
                // the very top.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getCountryCodeList();
    }

    @Override
    public void showCountryCodeData(List<CountryCodeBean> countryCodeBeanList) {
        // The old list is cleared first so that a second load does not duplicate rows. A null
        // result leaves the list empty.
        mCountryList.clear();
        if (countryCodeBeanList != null) {
            mCountryList.addAll(countryCodeBeanList);
        }
        // Different letters are ordered alphabetically, except that "#" always sorts last. For
        // example, "Z" comes before "#". Within the same letter, rows are ordered by pinyin,
        // ignoring case.
        Collections.sort(mCountryList, (a, b) -> {
            String la = letterOf(a);
            String lb = letterOf(b);
            if (!la.equals(lb)) {
                if ("#".equals(la)) {
                    return 1;
                }
                if ("#".equals(lb)) {
                    return -1;
                }
                return la.compareTo(lb);
            }
            return a.getPinyin().compareToIgnoreCase(b.getPinyin());
        });
        // The whole list may have changed, so the adapter redraws every row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /** The group letter of a country: the upper-case first letter of its pinyin, or "#". */
    private static String letterOf(CountryCodeBean bean) {
        String pinyin = bean.getPinyin();
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // Locale.ROOT keeps the upper-casing independent of the device's language. Under a Turkish
        // locale, "i" would become "İ", which falls outside A–Z. For example, "aodaliya" gives
        // "A", while a pinyin that starts with a digit gives "#".
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }

    private int firstPositionOf(String letter) {
        for (int i = 0; i < mCountryList.size(); i++) {
            if (letterOf(mCountryList.get(i)).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    private void selectCountry(CountryCodeBean bean) {
        Intent data = new Intent();
        // The caller reads the code under EXTRA_COUNTRY_CODE. The "+" is added only for display in
        // onBindViewHolder.
        data.putExtra(EXTRA_COUNTRY_CODE, bean.getCode());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Rows of layout item_country_code; the letter header shows on the first row of a group. */
    private class CountryAdapter extends RecyclerView.Adapter<CountryHolder> {

        @NonNull
        @Override
        public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false);
            return new CountryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
            final CountryCodeBean bean = mCountryList.get(position);
            String letter = letterOf(bean);
            // A row shows its header when it is the first row or when the row above has a
            // different letter. For example, with letters A, A, B, headers appear at positions 0
            // and 2.
            boolean first = position == 0 || !letterOf(mCountryList.get(position - 1)).equals(letter);
            // Visibility is set in both cases because recycled holders keep the state of the row
            // they last showed.
            holder.tvIndex.setVisibility(first ? View.VISIBLE : View.GONE);
            holder.tvIndex.setText(letter);
            holder.tvName.setText(bean.getName());
            holder.tvCode.setText("+" + bean.getCode());
            // The listener is set again on every bind so that a recycled row selects its current
            // country.
            holder.itemView.setOnClickListener(v -> selectCountry(bean));
        }

        @Override
        public int getItemCount() {
            return mCountryList.size();
        }
    }

    private static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView tvIndex;
        final TextView tvName;
        final TextView tvCode;

        CountryHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_country_index);
            tvName = itemView.findViewById(R.id.tv_country_name);
            tvCode = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
