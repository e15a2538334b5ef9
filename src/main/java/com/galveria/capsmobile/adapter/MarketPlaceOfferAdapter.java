/*
 * Shows marketplace offers in a RecyclerView, one row per offer, with the institution name,
 * creation date and a status title colored by the offer's accepted flag. Pending rows show the
 * accept and reject block. Its buttons pass the bound offer to the listener given at construction,
 * with true for accept and false for reject. The adapter keeps the caller's list reference and
 * reads it on each bind and count.
 */
package com.galveria.capsmobile.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.interfaces.MarketPlaceActionListener;
import com.galveria.capsmobile.model.MarketPlaceOffer;
import com.galveria.capsmobile.util.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MarketPlaceOfferAdapter extends RecyclerView.Adapter<MarketPlaceOfferAdapter.MarketPlaceViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_ROW_COLORFUL = 1;

    private Context context;
    private List<MarketPlaceOffer> marketOffers;
    private MarketPlaceActionListener listener;

    public MarketPlaceOfferAdapter(Context context, MarketPlaceActionListener listener, List<MarketPlaceOffer> marketOffers) {
        this.context = context;
        this.marketOffers = marketOffers;
        this.listener = listener;
    }

    /**
     * Even positions get TYPE_ROW_COLORFUL and odd ones TYPE_ROW, so position 0 is colorful, 1
     * plain and 2 colorful again.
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
    public MarketPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same item layout, so the type only keeps even and odd rows
        // in separate recycling pools.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_offer, parent, false);
        return new MarketPlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarketPlaceViewHolder holder, int position) {
        // Any exception here, such as a failing getter or Helper call, is printed and stops the
        // bind. The holder is then left partly set from this bind and partly from its previous
        // one.
        try {
            final MarketPlaceOffer marketPlaceOffer = marketOffers.get(position);
            holder.tv_institution_name.setText(Helper.trimExcessWSpace(marketPlaceOffer.getInstname()));

            Date today = new Date();
            // Falls back to the bind time, so when the status step throws or the date is null or
            // unparseable, the row shows this moment.
            Date dateCreated = today;

            // One try covers both status and date.
            try {
                // 1 means accepted and 2 means rejected. Any other value, or none, is a pending
                // offer, shown with its buttons even in a holder recycled from a decided row.
                Integer accepted = marketPlaceOffer.getIsaccepted();
                if (accepted != null && accepted == 1) {
                    holder.acceptance_block.setVisibility(View.INVISIBLE);
                    holder.tv_offer_title.setText(context.getString(R.string.title_offer_accepted));
                    holder.tv_offer_title.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else if (accepted != null && accepted == 2) {
                    holder.acceptance_block.setVisibility(View.INVISIBLE);
                    holder.tv_offer_title.setText(context.getString(R.string.title_offer_rejected));
                    holder.tv_offer_title.setTextColor(ContextCompat.getColor(context, R.color.red));
                } else {
                    holder.acceptance_block.setVisibility(View.VISIBLE);
                    holder.tv_offer_title.setText(context.getString(R.string.title_offer_pending));
                    holder.tv_offer_title.setTextColor(ContextCompat.getColor(context, R.color.darkOrange));
                }

                // SimpleDateFormat is lenient by default and parse stops after the day, so any
                // trailing time text is dropped and the result is midnight in the device's default
                // time zone.
                SimpleDateFormat createdFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateCreated = createdFormat.parse(marketPlaceOffer.getDateCreated());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Date.toString prints the long default form with weekday, time and zone, not the
            // yyyy-MM-dd text.
            holder.tv_offer_date.setText(dateCreated.toString());

            // Listeners are set on every bind, so a recycled holder calls back with the offer now
            // bound rather than one it showed earlier.
            holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.acceptOffer(true, marketPlaceOffer);
                }
            });

            holder.btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.acceptOffer(false, marketPlaceOffer);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (marketOffers == null) return 0;
        return marketOffers.size();
    }

    /**
     * Finds each view by id once when the holder is made, so binds only set values on the cached
     * references.
     */
    public class MarketPlaceViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_offer_title, tv_institution_name, tv_offer_date;
        public LinearLayout acceptance_block;
        public AppCompatButton btn_reject, btn_accept;

        public MarketPlaceViewHolder(View itemView) {
            super(itemView);
            tv_institution_name = itemView.findViewById(R.id.tv_institution_name);
            tv_offer_date = itemView.findViewById(R.id.tv_offer_date);
            tv_offer_title = itemView.findViewById(R.id.tv_offer_title);
            acceptance_block = itemView.findViewById(R.id.acceptance_block);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            btn_reject = itemView.findViewById(R.id.btn_reject);
        }
    }
}
