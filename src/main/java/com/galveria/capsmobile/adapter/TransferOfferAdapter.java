/*
 * Shows transfer offers in a RecyclerView, each row giving the institution, old and new program,
 * creation date and a colored status title. Binding first parses the created and accepted dates,
 * then picks the status from the accepted flag. Decided offers hide the accept and reject block
 * and add the accepted date to the title. The buttons hand the bound offer to the listener from
 * the constructor, with true for accept and false for reject.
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
import com.galveria.capsmobile.interfaces.TransferActionListener;
import com.galveria.capsmobile.model.TransferOffer;
import com.galveria.capsmobile.util.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransferOfferAdapter extends RecyclerView.Adapter<TransferOfferAdapter.TransferViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_ROW_COLORFUL = 1;

    private Context context;
    private List<TransferOffer> transferOffers;
    private TransferActionListener listener;

    public TransferOfferAdapter(Context context, TransferActionListener listener, List<TransferOffer> transferOffers) {
        this.context = context;
        this.transferOffers = transferOffers;
        this.listener = listener;
    }

    /**
     * Even positions get TYPE_ROW_COLORFUL and odd ones TYPE_ROW; for example, position 3 is plain
     * and 4 colorful.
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
    public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, so the type only separates even and odd rows
        // into different recycling pools.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_offer, parent, false);
        return new TransferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransferViewHolder holder, int position) {
        // Captured as final so the click listeners set below call back with this row's offer.
        final TransferOffer transferOffer = transferOffers.get(position);
        holder.tv_institution_name.setText(Helper.trimExcessWSpace(transferOffer.getInstname()));
        holder.tv_new_program.setText(Helper.trimExcessWSpace(transferOffer.getNewProgram()));
        holder.tv_old_program.setText(Helper.trimExcessWSpace(transferOffer.getOldProgram()));

        // Both dates start as the bind time and keep it when the offer's date is null or
        // malformed.
        Date dateCreated = new Date();
        // A pending offer never shows dateAccepted; a decided offer without an accepted date shows
        // the bind time in its title.
        Date dateAccepted = new Date();

        // Only ParseException is caught.
        try {
            if (transferOffer.getDateCreated() != null) {
                // Each parse has its own null check but both share one try, so a malformed created
                // date skips the accepted-date parse and leaves that date at its default.
                SimpleDateFormat createdFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateCreated = createdFormat.parse(transferOffer.getDateCreated());
            }

            if (transferOffer.getDateAccepted() != null) {
                // Parsing is lenient by default and stops after the day, so trailing time text is
                // dropped and the result is midnight in the default time zone.
                SimpleDateFormat expireFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateAccepted = expireFormat.parse(transferOffer.getDateAccepted());
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 1 means accepted and 2 means rejected. Any other value, or none, is a pending offer,
        // shown with its buttons even in a holder recycled from a decided row.
        Integer accepted = transferOffer.getIsaccepted();
        if (accepted != null && accepted == 1) {
            holder.acceptance_block.setVisibility(View.INVISIBLE);
            // The title gets the accepted date appended in Date.toString() form.
            holder.tv_offer_title.setText(context.getString(R.string.title_offer_accepted) + " - " + dateAccepted.toString());
            holder.tv_offer_title.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (accepted != null && accepted == 2) {
            holder.acceptance_block.setVisibility(View.INVISIBLE);
            // A rejected title shows the same dateAccepted field as an accepted one.
            holder.tv_offer_title.setText(context.getString(R.string.title_offer_rejected) + " - " + dateAccepted.toString());
            holder.tv_offer_title.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.acceptance_block.setVisibility(View.VISIBLE);
            holder.tv_offer_title.setText(context.getString(R.string.title_offer_pending));
            holder.tv_offer_title.setTextColor(ContextCompat.getColor(context, R.color.darkOrange));
        }

        // Date.toString gives the long default form with weekday, time and zone, not the
        // yyyy-MM-dd text.
        holder.tv_offer_date.setText(dateCreated.toString());

        // Listeners are replaced on every bind, so a recycled holder never calls back with an
        // offer it showed earlier.
        holder.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.acceptOffer(true, transferOffer);
            }
        });

        holder.btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.acceptOffer(false, transferOffer);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (transferOffers == null) return 0;
        return transferOffers.size();
    }

    /**
     * Finds all eight views once per holder, so binds only write to these cached references.
     */
    public class TransferViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_offer_title, tv_institution_name, tv_offer_date,
                tv_old_program, tv_new_program;
        public LinearLayout acceptance_block;
        public AppCompatButton btn_reject, btn_accept;

        public TransferViewHolder(View itemView) {
            super(itemView);
            tv_institution_name = itemView.findViewById(R.id.tv_institution_name);
            tv_offer_date = itemView.findViewById(R.id.tv_offer_date);
            tv_old_program = itemView.findViewById(R.id.tv_old_program);
            tv_new_program = itemView.findViewById(R.id.tv_new_program);
            tv_offer_title = itemView.findViewById(R.id.tv_offer_title);
            acceptance_block = itemView.findViewById(R.id.acceptance_block);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            btn_reject = itemView.findViewById(R.id.btn_reject);
        }
    }
}
