package net.tellefen.qs.fragment;

import net.tellefen.qs.helper.SearchConditionPopup;

class SearchParamsCallback implements SearchConditionPopup.ConditionListener {

    final SearchFragment fragment;

    SearchParamsCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConditionSet(String area, String minAge, String maxAge, String minHeight, String maxHeight) {
        fragment.pageIndex = 1;
        fragment.provinceId = area;
        fragment.minAge = minAge;
        fragment.maxAge = maxAge;
        fragment.minHeight = minHeight;
        fragment.maxHeight = maxHeight;

        fragment.saveSearchCondition(fragment.provinceId, fragment.minAge,
                fragment.maxAge, fragment.minHeight, fragment.maxHeight);
        fragment.loadingDialog.showLoading();
        fragment.loadSearchResults();
    }
}
