package com.beltano.duishouxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltano.duishouxi.base.BaseActivity;
import com.beltano.duishouxi.model.ModelWrapper;
import com.beltano.duishouxi.tpl.BaseTpl;
import com.beltano.duishouxi.widget.pulltorefresh.helper.IDataAdapter;
import com.beltano.duishouxi.widget.pulltorefresh.helper.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that draws each row with a template: a row's view type (ModelWrapper's item view
 * type) is the index of its BaseTpl class in the list of templates. Its rows are the list it was
 * given, shared with the screen and the templates, which may change it and call
 * notifyDataSetChanged.
 * <p>
 * It also keeps the list's checked state: a checked position (-1 for none) and a checked tag.
 */
public class TplAdapter<T> extends BaseAdapter implements IDataAdapter<ArrayList<T>> {
    private final BaseActivity activity;
    private final ArrayList<Class> templates;
    private final List<ModelWrapper> data;
    private ListViewHelper<T> listViewHelper;
    private int checkedPosition = -1;
    private Object checkedTag;

    public TplAdapter(BaseActivity activity, ArrayList<Class> templates, List<ModelWrapper> data) {
        this.activity = activity;
        this.templates = templates;
        this.data = data;
    }

    /** The helper the templates may refresh; set once it exists. */
    public void setListViewHelper(ListViewHelper<T> listViewHelper) {
        this.listViewHelper = listViewHelper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyDataChanged(ArrayList<T> result, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        if (result != null) {
            // The data sources hand out ModelWrapper rows whatever T says.
            data.addAll((List<ModelWrapper>) (List) result);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return templates.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemViewType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseTpl tpl = (BaseTpl) convertView;
        if (tpl == null) {
            try {
                tpl = (BaseTpl) templates.get(getItemViewType(position)).getConstructor(Context.class)
                        .newInstance(activity);
            } catch (Exception e) {
                throw new RuntimeException("cannot create row template", e);
            }
            tpl.setup(activity, this, data, listViewHelper);
        }
        tpl.setBean(data.get(position), position);
        return tpl;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public Object getCheckedTag() {
        return checkedTag;
    }

    public void setCheckedTag(Object checkedTag) {
        this.checkedTag = checkedTag;
    }
}
