/*
 * Shows each TitleCountInfo as a RadioButton row and keeps a click-ordered selection list that the
 * getters turn into strings. A click on a row edits the shared selected list and then calls
 * notifyDataSetChanged. Every visible row is then rebound, and bind sets its checked state from
 * whether its entry is in that list. The list is created on the first click, so the getters and
 * clearSelection treat null the same as an empty selection. In single-choice mode a new pick
 * replaces the list; otherwise picks build up, except that the "全部" entry never stays selected
 * together with the others.
 */
package com.cyviren.qinglianuser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.main.model.TitleCountInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoursesTypeAdapter extends RecyclerView.Adapter {

    private List<TitleCountInfo> items;
    /**
     * Selected entries in click order, matched with contains and remove, so matching depends on
     * TitleCountInfo equality. The field stays null until the first click. Being a
     * CopyOnWriteArrayList lets the click handler remove entries inside a for-each loop, because
     * each loop walks a snapshot of the list.
     */
    private CopyOnWriteArrayList<TitleCountInfo> selected;
    /**
     * When true, a new pick clears the list before adding, so at most one entry stays selected.
     */
    private boolean singleChoice;

    public CoursesTypeAdapter(List<TitleCountInfo> items, boolean singleChoice) {
        this.items = items;
        this.singleChoice = singleChoice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CourseViewHolder) holder, position);
    }

    public CourseViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CourseViewHolder(inflater.inflate(R.layout.item_course_type, parent, false));
    }

    public void bindHolder(CourseViewHolder holder, int position) {
        holder.bind(position);
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radioButton;

        public CourseViewHolder(final View view) {
            super(view);
            // The inflated item_course_type root is the RadioButton itself, so this cast fails if
            // that layout's root changes.
            radioButton = (RadioButton) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == null) {
                        selected = new CopyOnWriteArrayList<>();
                    }
                    // the "全部" entry and the other entries exclude each other
                    if ("全部".equals(radioButton.getText())) {
                        if (selected.size() > 0) {
                            // Removing inside this loop does not disturb the iteration, since the
                            // iterator reads a snapshot taken when the loop began.
                            for (TitleCountInfo info : selected) {
                                if (!"全部".equals(info.getTitle())) {
                                    selected.remove(info);
                                }
                            }
                        }
                    } else {
                        if (selected.size() > 0) {
                            for (TitleCountInfo info : selected) {
                                if ("全部".equals(info.getTitle())) {
                                    selected.remove(info);
                                }
                            }
                        }
                    }
                    // Looks up the entry by layout position; clicking a selected entry deselects
                    // it, otherwise it is added. Example in multi-choice mode: with A selected,
                    // clicking B gives [A, B], and clicking A again gives [B].
                    TitleCountInfo info = items.get(getLayoutPosition());
                    if (selected.contains(info)) {
                        selected.remove(info);
                    } else {
                        if (singleChoice) {
                            selected.clear();
                        }
                        selected.add(info);
                    }
                    // All rows are redrawn because one click can uncheck other rows as well as
                    // this one.
                    notifyDataSetChanged();
                }
            });
        }

        private void bind(int position) {
            TitleCountInfo info = items.get(position);
            radioButton.setText(info.getTitle());
            // Each branch sets the checked state explicitly, so a recycled RadioButton never keeps
            // the state from its previous row.
            if (selected != null && selected.size() > 0) {
                if (selected.contains(info)) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public String getSelectedTitle() {
        String s = "";
        if (selected != null && selected.size() > 0) {
            // Uses only the first entry in click order and replaces every "-" with "~", e.g. a
            // title "18-25" gives "18~25".
            s = selected.get(0).getTitle().replace("-", "~");
        }
        return s;
    }

    /**
     * Joins the values of all selected entries with commas in click order, e.g. values 3 and 5
     * give "3,5". Returns an empty string when nothing is selected.
     */
    public String getSelectedValues() {
        String s = "";
        if (selected != null && selected.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int size = selected.size();
            for (int i = 0; i < size; i++) {
                builder.append(selected.get(i).getValue());
                if (i != size - 1) {
                    builder.append(",");
                }
            }
            s = builder.toString();
        }
        return s;
    }

    public void clearSelection() {
        // Skips the redraw when there is nothing to clear; the list object is kept and reused.
        if (selected != null && selected.size() > 0) {
            selected.clear();
            notifyDataSetChanged();
        }
    }
}
