/*
 * Applies new search conditions from SearchConditionPopup. It stores the area, age and height
 * bounds on SearchFragment and saves them with saveSearchConditions. It then shows the loading
 * dialog and reloads the results.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.helper.SearchConditionPopup;

class SearchParamsCallback implements SearchConditionPopup.ConditionListener {

    final SearchFragment fragment;

    SearchParamsCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConditionSet(String area, String minAge, String maxAge, String minHeight, String maxHeight) {
        // Paging must be back at 1 before loading so that SearchResultListener replaces the old
        // results instead of appending.
        fragment.pageIndex = 1;
        fragment.provinceId = area;
        fragment.minadge = minAge;
        fragment.maxage = maxAge;
        fragment.minheight = minHeight;
        fragment.maxheight = maxHeight;

        fragment.saveSearchConditions(fragment.provinceId, fragment.minadge,
                fragment.maxage, fragment.minheight, fragment.maxheight);
        fragment.loadingDialog.show();
        fragment.loadSearchResults();
    }
}
