/*
 * Binds each FirebaseMVC in a FirebaseDataModel's list to a skin_item row that shows its preview
 * drawable and its formatted view and download counts. Both getItemCount and onBindViewHolder read
 * that list live, so whoever sorts or fills the list must notify the adapter afterwards. A tap on
 * a row starts SkinRenderActivity for result with request code 21. It passes the skin's database
 * index, the row's position at tap time and the skin's texture drawable id.
 */
package com.dalravia.minecraft.ironman.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravia.minecraft.ironman.R;
import com.dalravia.minecraft.ironman.UserInterface.SkinRenderActivity;
import com.dalravia.minecraft.ironman.models.FirebaseDataModel;
import com.dalravia.minecraft.ironman.models.FirebaseMVC;

public class SkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    FirebaseDataModel firebaseDataModel;

    public SkinAdapter(Context context, FirebaseDataModel firebaseDataModel) {
        this.context = context;
        this.firebaseDataModel = firebaseDataModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's views
        // are looked up by id on every bind rather than cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.skin_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FirebaseMVC firebaseMVC = firebaseDataModel.getFirebaseMVCArrayList().get(position);
        View row = holder.itemView;
        ((ImageView) row.findViewById(R.id.skinImage)).setImageResource(firebaseMVC.getId_bold());
        ((TextView) row.findViewById(R.id.skinViews)).setText(context.getString(R.string.views, firebaseMVC.getViews()));
        ((TextView) row.findViewById(R.id.skinDownloads)).setText(context.getString(R.string.downloads, firebaseMVC.getDownloads()));
        // The listener is replaced on each bind, so a recycled row opens the skin it now shows.
        row.setOnClickListener(v -> {
            Intent intent = new Intent(context, SkinRenderActivity.class);
            intent.putExtra("POS", firebaseMVC.getIndex());
            // Read when tapped, not when bound, so it follows moves made since binding; a row
            // already removed gives NO_POSITION, which is -1.
            intent.putExtra("POS_ORGI", holder.getAdapterPosition());
            intent.putExtra("SKIN_ID", firebaseMVC.getId());
            ((Activity) context).startActivityForResult(intent, 21);
        });
    }

    @Override
    public int getItemCount() {
        return firebaseDataModel.getFirebaseMVCArrayList().size();
    }
}
