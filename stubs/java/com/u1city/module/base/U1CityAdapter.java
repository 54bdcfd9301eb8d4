/*
 * Stand-in for the maker's shared library class com.u1city.module.base.U1CityAdapter, which is
 * not available. Written from its subclasses and the screens that build it directly.
 */
package com.u1city.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter over a list of items. Subclasses build rows in getView; a plain
 * instance asks its {@link OnGetViewListener}.
 */
public class U1CityAdapter<T> extends BaseAdapter {

    /** Builds the row for a position. */
    public interface OnGetViewListener {
        View onGetView(int position, View convertView, ViewGroup parent);
    }

    protected LayoutInflater inflater;
    protected List<T> datas = new ArrayList<T>();
    private Context context;
    private OnGetViewListener onGetViewListener;

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /** Shows the given list itself: changes made to it show after notifyDataSetChanged. */
    public U1CityAdapter(Context context, List<T> datas) {
        this(context);
        if (datas != null) {
            this.datas = datas;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setOnGetViewListener(OnGetViewListener onGetViewListener) {
        this.onGetViewListener = onGetViewListener;
    }

    public List<T> getModels() {
        return datas;
    }

    /** Replaces the items with a copy of the given ones. */
    public void setModels(List<T> models) {
        datas = new ArrayList<T>();
        if (models != null) {
            datas.addAll(models);
        }
        notifyDataSetChanged();
    }

    /** Same as {@link #setModels(List)}. */
    public void setData(List<T> models) {
        setModels(models);
    }

    /** Appends items after the ones shown. */
    public void addData(List<T> models) {
        if (models != null) {
            datas.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (onGetViewListener != null) {
            return onGetViewListener.onGetView(position, convertView, parent);
        }
        return convertView;
    }
}
