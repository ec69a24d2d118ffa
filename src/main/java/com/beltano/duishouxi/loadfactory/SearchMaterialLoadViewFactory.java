package com.beltano.duishouxi.loadfactory;

import com.beltano.duishouxi.widget.pulltorefresh.helper.DefaultLoadViewFactory;

/**
 * Load views of the material search list: the stock ones, with a search-specific empty state.
 */
public class SearchMaterialLoadViewFactory extends DefaultLoadViewFactory {

    public SearchMaterialLoadViewFactory() {
        super("没有找到相关素材");
    }
}
