/*
 * Lists call recordings in a RecyclerView with two modes: in default mode a tapped row's position
 * goes to OnItemClick.onItemClick, and in selection mode a tap toggles that position in arrChoose.
 * onBindViewHolder reads modeDefault and arrChoose to choose each row's marker, while
 * Holder.onRowClick edits the same shared list and rebinds only the tapped row. setModeDefault
 * clears the selection and rebinds every row, so a mode switch starts with nothing chosen.
 */
package com.milaren.callscreen.adapter;

import android.graphics.Color;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milaren.callscreen.R;
import com.milaren.callscreen.item.ItemRecorder;
import com.milaren.callscreen.utils.OtherUtils;

import java.util.ArrayList;

public class AdapterRecorder2 extends RecyclerView.Adapter<AdapterRecorder2.Holder> {

    private final ArrayList<ItemRecorder> arrRecorder;
    private final OnItemClick onItemClick;
    /**
     * True gives black name and date text, false gives white.
     */
    private final boolean theme;

    /**
     * Adapter positions chosen in selection mode; a position is never stored twice because
     * onRowClick removes an existing entry instead of adding it again.
     */
    private final ArrayList<Integer> arrChoose = new ArrayList<>();

    private boolean modeDefault = true;

    /**
     * Hands out the live list rather than a copy, so callers read and can change the selection
     * directly.
     */
    public ArrayList<Integer> getArrChoose() {
        return arrChoose;
    }

    public AdapterRecorder2(ArrayList<ItemRecorder> arrRecorder, boolean theme, OnItemClick onItemClick) {
        this.arrRecorder = arrRecorder;
        this.onItemClick = onItemClick;
        this.theme = theme;
    }

    @Override
    public int getItemCount() {
        return arrRecorder.size();
    }
    public boolean isModeDefault() {
        return modeDefault;
    }

    public void setModeDefault(boolean modeDefault) {
        this.modeDefault = modeDefault;
        // Without this clear, positions chosen in an earlier selection session would show as
        // chosen again after the mode switch.
        arrChoose.clear();


        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (modeDefault) {
            holder.setItemRecorder(arrRecorder.get(position), modeDefault, false, theme);
        } else {
            boolean isChoose = false;
            // Linear scan of the selection, e.g. arrChoose [2, 5] with position 5 marks the row as
            // chosen.
            for (Integer item: arrChoose) {
                // The Integer is unboxed, so this compares values, not object identity.
                if (item == position) {
                    isChoose = true;
                    break;
                }
            }
            holder.setItemRecorder(arrRecorder.get(position), modeDefault, isChoose, theme);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new Holder(v);
    }

    public interface OnItemClick {
        void onItemClick(int position);
        void onEditChange();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView sizeText;
        TextView timeText;
        TextView dateTimeText;
        ImageView infoButton;
        ImageView readIcon;

        public Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            sizeText = itemView.findViewById(R.id.tvSize);
            timeText = itemView.findViewById(R.id.tvTime);
            infoButton = itemView.findViewById(R.id.btnInfo);
            dateTimeText = itemView.findViewById(R.id.tvDateTime);
            readIcon = itemView.findViewById(R.id.imgIsRead);
            itemView.setOnClickListener(this::onRowClick);
        }


        public void onRowClick(View v) {
            // This layout position is both the key stored in arrChoose and the row passed to
            // notifyItemChanged.
            int position = getLayoutPosition();
            if (modeDefault) {
                onItemClick.onItemClick(position);
            } else {
                // Toggle the selection of this row
                boolean isAdd = true;
                for (Integer integer : arrChoose) {
                    if (integer == position) {
                        isAdd = false;
                        // remove(Object) removes by value rather than by index, and the break
                        // right after it stops the for-each before it touches the modified list.
                        arrChoose.remove(integer);
                        break;
                    }
                }

                if (isAdd) {
                    arrChoose.add(position);
                }

                // By this point arrChoose already holds the toggled state when the listener is
                // called.
                onItemClick.onEditChange();
                // Only this row rebinds, and onBindViewHolder then picks up its new marker.
                notifyItemChanged(position);
            }
        }

        public void setItemRecorder(ItemRecorder itemRecorder, boolean modeDefault, boolean isSelected, boolean theme) {
            String name = itemRecorder.getName();
            // A null or empty contact name falls back to the phone number.
            if (name == null || name.isEmpty()) {
                name = itemRecorder.getNum();
            }

            nameText.setText(name);
            timeText.setText(OtherUtils.longToTime(timeText.getContext(), itemRecorder.getTime()));
            dateTimeText.setText(OtherUtils.longToTime2(dateTimeText.getContext(), itemRecorder.getTime()));
            sizeText.setText(OtherUtils.getReadableFileSize2(itemRecorder.getSize()));

            // Only INCOMING_TYPE gets the incoming icon; every other call type, missed included,
            // gets the outgoing one.
            if (itemRecorder.getStatus() == CallLog.Calls.INCOMING_TYPE) {
                infoButton.setImageResource(R.drawable.ic_call_in_info);
            } else {
                infoButton.setImageResource(R.drawable.ic_call_out_info);
            }

            sizeText.setTextColor(Color.GRAY);
            timeText.setTextColor(Color.GRAY);

            if (modeDefault) {
                // INVISIBLE keeps the marker's space, so the row layout does not shift between
                // modes.
                readIcon.setVisibility(View.INVISIBLE);
            } else {
                readIcon.setVisibility(View.VISIBLE);
                if (isSelected) {
                    readIcon.setImageResource(R.drawable.im_choose_item);
                } else {
                    readIcon.setImageResource(R.drawable.im_not_choose_item);
                }
            }

            if (theme) {
                nameText.setTextColor(Color.BLACK);
                dateTimeText.setTextColor(Color.BLACK);
            } else {
                nameText.setTextColor(Color.WHITE);
                dateTimeText.setTextColor(Color.WHITE);
            }
        }
    }
}
