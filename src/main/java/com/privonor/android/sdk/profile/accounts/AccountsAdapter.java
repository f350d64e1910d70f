/*
 * Shows the user's saved payment methods as removable rows in a RecyclerView, each with an icon,
 * name and payment-system name. onBindViewHolder stamps each row's close icon with the method's id
 * and type as view tags. A single shared click listener reads those tags back and asks for
 * confirmation in a dialog. On Delete, it hands the pair to the AccountInteractionListener
 * supplied at construction.
 */
package com.privonor.android.sdk.profile.accounts;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonor.android.sdk.R;
import com.privonor.android.sdk.data.model.paymentsys.XSavedMethod;
import com.privonor.android.sdk.util.ImageLoader;

import java.util.List;

class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.VHSavedMethod> {
    /**
     * Keys for the two tags stored on each close icon, so the id and the type can sit on the same
     * view side by side.
     */
    private static final int ARG_ID = 341234124;
    private static final int ARG_TYPE = 76547645;

    private List<XSavedMethod> mItems;
    private LayoutInflater mInflater;
    private Context mContext;
    private AccountInteractionListener mListener;

    /**
     * One listener serves every row, and it finds the row it acts for only from the tags on the
     * clicked view, not from an adapter position.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The tags were written by the latest bind of this holder, so a recycled view reports
            // the method it currently shows.
            final int id = (int) view.getTag(ARG_ID);
            final String type = (String) view.getTag(ARG_TYPE);

            // Only the Delete button calls back to the listener; Cancel has a null listener and
            // just closes the dialog.
            new AlertDialog.Builder(mContext)
                    .setTitle("Delete saved method")
                    .setMessage("Do you wish to delete or replace this payment account?")
                    .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mListener.onClickRemove(id, type);
                        }
                    })
                    .setNeutralButton("Cancel", null)
                    .create()
                    .show();
        }
    };

    AccountsAdapter(Context context, List<XSavedMethod> items, AccountInteractionListener listener) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The caller's list is kept by reference, so each bind and getItemCount read whatever that
        // list holds at that moment.
        mItems = items;
        mListener = listener;
    }

    @Override
    public VHSavedMethod onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.privonor_item_saved_method_removable, parent, false);
        return new VHSavedMethod(view);
    }

    @Override
    public void onBindViewHolder(final VHSavedMethod holder, final int position) {
        final XSavedMethod savedMethod = mItems.get(position);

        holder.ivClose.setTag(ARG_ID, savedMethod.getId());
        holder.ivClose.setTag(ARG_TYPE, savedMethod.getType());

        ImageLoader.getInstance().loadImage(holder.imageView, savedMethod.getIconSrc());
        holder.tvTitle.setText(savedMethod.getName());
        holder.tvSubTitle.setText(savedMethod.getPsName());

        holder.ivClose.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Swaps in the new list and redraws every row, since notifyDataSetChanged carries no per-item
     * change information.
     */
    void replaceData(List<XSavedMethod> newItems) {
        mItems = newItems;
        notifyDataSetChanged();
    }

    class VHSavedMethod extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView ivClose;
        TextView tvTitle;
        TextView tvSubTitle;

        VHSavedMethod(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            ivClose = itemView.findViewById(R.id.ivClose);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        }
    }

    interface AccountInteractionListener {
        void onClickRemove(int id, String type);
        void onClickReplace(int id, String type);
    }
}
