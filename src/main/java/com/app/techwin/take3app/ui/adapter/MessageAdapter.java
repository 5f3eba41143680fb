/*
 * Binds a list of quote records to RecyclerView rows: each row is inflated from item_message, and
 * its one TextView gets the quote at that position. The adapter keeps the list it was given, not a
 * copy, so changes to that list show once RecyclerView is notified of them.
 */
package com.app.techwin.take3app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.techwin.take3app.R;
import com.app.techwin.take3app.webservices.pojo.GetNotificationPojo;

import java.util.ArrayList;

/**
 * Shows the day's quotes, one row each, in the home page's list.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    Context context;
    ArrayList<GetNotificationPojo.GetNotification> data;

    public MessageAdapter(Context context, ArrayList<GetNotificationPojo.GetNotification> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_quote.setText(data.get(position).getQuotes());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_quote;

        ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so each rebind only sets text.
            tv_quote = (TextView) itemView.findViewById(R.id.tv_quote);
        }
    }
}
