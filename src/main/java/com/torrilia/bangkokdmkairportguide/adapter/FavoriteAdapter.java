/*
 * Binds a list of favourite airports to rows showing name, IATA code and straight-line distance in
 * kilometres from one point fixed at construction. Taps on a row and on its favourite button both
 * go to the same listener, with the row's current adapter position and its airport. The adapter
 * keeps the caller's list object rather than a copy, so changes the caller makes show once the
 * adapter is notified.
 */
package com.torrilia.bangkokdmkairportguide.adapter;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilia.bangkokdmkairportguide.R;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;
import com.torrilia.bangkokdmkairportguide.utils.callbacks.OnItemClickListener;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private Context context;
    private List<AirportDetails> favList;
    private OnItemClickListener<AirportDetails> listener;
    /**
     * With longitude, the reference point for every distance; there is no setter, so a new
     * location needs a new adapter.
     */
    private double latitude;
    private double longitude;

    public FavoriteAdapter(Context context, List<AirportDetails> favList, OnItemClickListener<AirportDetails> listener, double latitude, double longitude) {
        this.context = context;
        this.favList = favList;
        this.listener = listener;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AirportDetails airport = favList.get(position);
        float[] distance = new float[1];
        // distanceBetween writes metres into distance[0]; e.g. from 13.75, 100.5 to DMK at
        // 13.9126, 100.6067 it is about 21 km.
        Location.distanceBetween(latitude, longitude, airport.getLatitude(), airport.getLongitude(), distance);
        holder.tvName.setText(airport.getName());
        holder.tvIata.setText(airport.getIATA());
        // Metres are divided by 1000 here, so the distance_km string receives kilometres as a
        // float.
        holder.tvDistance.setText(context.getString(R.string.distance_km, distance[0] / 1000));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after earlier rows are removed; it is NO_POSITION (-1) while the row is
                // being removed.
                listener.onItemClick(holder.getAdapterPosition(), airport);
            }
        });
        holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is left to the listener; the adapter itself never changes favList.
                listener.onFavoriteClick(holder.getAdapterPosition(), airport);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvIata;
        TextView tvDistance;
        View btnFavorite;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIata = itemView.findViewById(R.id.tv_iata);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            btnFavorite = itemView.findViewById(R.id.btn_favorite);
        }
    }
}
