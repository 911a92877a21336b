/*
 * Shows each SectionDataModel as one list row with its title, its detail and all its numbers on
 * one line. The ViewHolder looks up the three text views once, when item_type is inflated, so each
 * bind only fills them from the section at that position.
 */
package com.brinotra.listenlottotoday.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotra.listenlottotoday.Model.SectionDataModel;
import com.brinotra.listenlottotoday.Model.SingleItemModel;
import com.brinotra.listenlottotoday.R;

import java.util.ArrayList;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as passed, not copied, so the row count follows the caller's list.
     */
    private final ArrayList<SectionDataModel> dataList;

    public TypeAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SectionDataModel section = dataList.get(position);
        holder.tv_type_name.setText(section.getHeaderTitle());
        holder.tv_type_detail.setText(section.getHeaderDetail());

        // Each number gets three trailing spaces and trim drops the last run, so 266 and 893 give
        // "266   893" and an empty section gives an empty line. The item list must be set, since
        // the loop reads it directly.
        StringBuilder numbers = new StringBuilder();
        for (SingleItemModel item : section.getAllItemsInSection()) {
            numbers.append(item.getName()).append("   ");
        }
        holder.tv_type_numbers.setText(numbers.toString().trim());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type_name, tv_type_detail, tv_type_numbers;

        ViewHolder(View v) {
            super(v);
            tv_type_name = v.findViewById(R.id.tv_type_name);
            tv_type_detail = v.findViewById(R.id.tv_type_detail);
            tv_type_numbers = v.findViewById(R.id.tv_type_numbers);
        }
    }
}
