/*
 * Shows a row of color swatches and lets the user pick one, saving the chosen color and its
 * position through PrefsStore. The constructor reads the last saved position and sets the
 * "displaySelection" flag from isRandom. Each bind and each click then reads that flag, so picking
 * works only when random color is off. A click stores the color under "ColorTemp", updates the
 * position fields and rebinds every row, so the tick mark moves to the new swatch.
 */
package app.color.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.peltadex.number.button.click.tally.digital.R;
import com.peltadex.number.button.click.tally.digital.common.SquareIamgeView;

import app.counter.data.CounterDatabaseHelper;
import app.counter.prefs.PrefsStore;

import java.util.List;

public  class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public Context context;
    public List<Integer> colors;
    /**
     * -1 means nothing has been picked since this adapter was built, so ticks fall back to
     * savedPosition.
     */
    public int selectedPosition=-1;
    /**
     * Index of the swatch ticked on first display. The constructor overwrites it with the stored
     * preference, or with 6 (the seventh swatch) when none is stored.
     */
    public int  savedPosition=6;
    public int clickedPosition;




    public ColorAdapter(Context mContext, List<Integer> colors,CounterDatabaseHelper db,int position,int counterId,boolean isRandom) {

        this.context=mContext;
        this.colors=colors;




        savedPosition=  PrefsStore.getIntOr(mContext,"selected_color_position",6);


        if (isRandom){
            PrefsStore.setBoolean(mContext,"displaySelection",false);

        }else {
            PrefsStore.setBoolean(mContext,"displaySelection",true);
        }



    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {


        public SquareIamgeView colorView;
        public ImageView tickMark;

        public ColorViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.iv_Color);
            tickMark = itemView.findViewById(R.id.tic_mark);


        }
    }




    // Binds the color swatch and shows the tick mark on the selected one.
    @Override
    public void onBindViewHolder(ColorViewHolder holder,  int position) {

        final int color = colors.get(position);
        // SRC_OVER paints the color on top of the image, so an opaque color covers the swatch
        // fully.
        holder.colorView.setColorFilter(color, PorterDuff.Mode.SRC_OVER);

        holder.colorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PrefsStore.getFlag(context,"displaySelection")) {
                    PrefsStore.setInt(context, "ColorTemp", color);
                    PrefsStore.setInt(context, "selected_color_position", holder.getAdapterPosition());
                    // Both fields get the same index, so after the full rebind only the clicked
                    // swatch shows a tick. For example, clicking index 2 when 6 was saved hides
                    // the old tick on index 6.
                    savedPosition = holder.getAdapterPosition();
                    clickedPosition =  holder.getAdapterPosition();
                    selectedPosition= holder.getAdapterPosition();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "Please Unselect Random Color", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // With selection disabled, the tick is hidden on every row and the in-session choice is
        // forgotten.
        if (PrefsStore.getFlag(context, "displaySelection") ){

            if (selectedPosition == holder.getAdapterPosition()) {
             holder.tickMark.setVisibility(View.VISIBLE);

            }else if (savedPosition == holder.getAdapterPosition()){
                holder.tickMark.setVisibility(View.VISIBLE);
            } else {
                holder. tickMark.setVisibility(View.GONE);
            }
        }else {
            selectedPosition=-1;
            holder.tickMark.setVisibility(View.GONE);


        }

    }

    // Inflates one color item.
    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_recycle_color, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        return viewHolder;
    }





    // Number of colors shown.
    @Override
    public int getItemCount() {
        return colors.size();
    }

}
