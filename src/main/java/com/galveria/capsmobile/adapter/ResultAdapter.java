/*
 * Lists exam results in a RecyclerView with two alternating row layouts and narrows them by a
 * search string. Two list references are kept: resultList, the full set given at construction, and
 * filteredResultList, the rows shown; both start as the same list. The Filter from getFilter
 * matches against the full set off the main thread. Its publishResults then swaps in the shown
 * list and redraws, so bind and count always read the last published result.
 */
package com.galveria.capsmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.model.Table2;
import com.galveria.capsmobile.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> implements Filterable {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_ROW_COLORFUL = 1;

    private Context context;
    /**
     * Full set searched by every filter run; the adapter never edits or replaces it.
     */
    private List<Table2> resultList;
    /**
     * Rows on screen. This list is replaced by publishResults, never edited, and is the same
     * object as resultList after an empty query.
     */
    private List<Table2> filteredResultList;

    public ResultAdapter(Context context, List<Table2> resultList) {
        this.context = context;
        this.resultList = resultList;
        this.filteredResultList = resultList;
    }

    /**
     * Parity is taken over the filtered list, so even positions get the colorful layout and the
     * stripes restart from the top after each filter; for example, position 0 is colorful and 1
     * plain.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_ROW;
        if (position % 2 == 0) {
            viewType = TYPE_ROW_COLORFUL;
        }
        return viewType;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ROW, the odd positions, inflates row_result; any other type inflates
        // row_result_colorful.
        if (viewType == TYPE_ROW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result, parent, false);
            return new ResultViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_colorful, parent, false);
            return new ResultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // A failing getter or Helper call is printed and ends the bind, so later fields keep the
        // text from the holder's earlier use.
        try {
            final Table2 table2 = filteredResultList.get(position);
            holder.txtSubject.setText(Helper.trimExcessWSpace(table2.getSubjectName()));
            holder.txtGrade.setText(Helper.trimExcessWSpace(table2.getGrade()));
            holder.txtExamNumber.setText(Helper.trimExcessWSpace(table2.getExamNumber()));
            // A missing exam year shows blank.
            holder.txtYear.setText(table2.getExamYear() == null ? "" : table2.getExamYear().toString());
            holder.txtType.setText(Helper.trimExcessWSpace(table2.getExamType()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (filteredResultList == null) return 0;
        return filteredResultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Empty text restores the full list instead of running the match. This runs on the
                // filter's thread, so it builds its own list; only publishResults swaps the rows
                // on screen.
                String charString = constraint.toString();
                List<Table2> filteredList = new ArrayList<>();

                if (charString.isEmpty()) {
                    filteredList = resultList;
                } else {
                    // Matching is a case-insensitive substring test over subject, grade, exam
                    // number, type and year; for example, "mat" matches a subject "Mathematics".
                    // The || chain stops at the first hit, so a null field after a matching one
                    // does not drop the row.
                    for (Table2 table2 : resultList) {
                        try {
                            if (table2.getSubjectName().toLowerCase().contains(charString.toLowerCase())
                                    || table2.getGrade().toLowerCase().contains(charString.toLowerCase())
                                    || table2.getExamNumber().toLowerCase().contains(charString.toLowerCase())
                                    || table2.getExamType().toLowerCase().contains(charString.toLowerCase())
                                    || table2.getExamYear().toString().contains(charString.toLowerCase())) {
                                filteredList.add(table2);
                            }
                        } catch (Exception ex) {
                            // rows with missing fields are skipped
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                // Only values is set; publishResults reads nothing else.
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the reference and calling notifyDataSetChanged rebinds every visible
                // row from the new list; the Filter framework calls this on the main thread.
                filteredResultList = (ArrayList<Table2>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Both row layouts are read with the same five view ids.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgLogo;
        public TextView txtSubject, txtGrade, txtExamNumber, txtYear, txtType;

        public ResultViewHolder(View itemView) {
            super(itemView);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtGrade = itemView.findViewById(R.id.txtGrade);
            txtExamNumber = itemView.findViewById(R.id.txtExamNumber);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtType = itemView.findViewById(R.id.txtType);
        }
    }
}
