/*
 * Handles a tap in the POI category list. It finds the activity's category whose name equals the
 * tapped label and, when a nonzero id is found, asks MainActivity to show that category.
 */
package org.prirerel.mapyourtown;

import android.content.DialogInterface;

class PoiItemClickListener implements DialogInterface.OnClickListener {
    SearchMenuClickListener searchMenu;
    String []items;

    PoiItemClickListener(SearchMenuClickListener searchMenu, String []items) {
        this.searchMenu = searchMenu;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (searchMenu.mainActivity.poiCategories != null) {
            int catId = 0;
            String poiName = items[i];
            // If several categories share the name, the last one wins; with no match catId stays 0
            // and nothing is shown.
            for (int j = 0; j < searchMenu.mainActivity.poiCategories.size(); j++)
                if (searchMenu.mainActivity.poiCategories.get(j).name.equals(poiName)) {
                    catId = searchMenu.mainActivity.poiCategories.get(j).categoryId;
                }
            if (catId != 0)
                searchMenu.mainActivity.showPoiCategory(catId);
        }
    }
}
