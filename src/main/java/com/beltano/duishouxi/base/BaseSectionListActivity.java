package com.beltano.duishouxi.base;

/**
 * A list whose rows come in sections: its data source puts a header row (template 0) before the
 * rows of each section (the following list: one letter header per initial).
 */
public abstract class BaseSectionListActivity<T> extends BaseListActivity<T> {
}
