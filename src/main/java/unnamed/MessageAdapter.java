/*
 * Binds a list of MessageEntity to chat rows for a ListView. getItemViewType picks the right-hand
 * layout for type 1 and the left-hand one for any other type. Because getViewTypeCount returns 2,
 * the list recycles a row only into a position of the same type. getView fills the text and shows
 * or hides the time line on every call, because a recycled row may still carry the previous
 * entity's values.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvatra.anzenbokusu.widgets.chatbot.entity.MessageEntity;
import com.zalvatra.anzenbokusucal.R;

import java.util.List;

/**
 * Rows of the help chat: replies of the robot (type 0) on the left, the user's messages (type 1)
 * on the right. The time line shows only for a message that has a time.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; after the caller changes it, notifyDataSetChanged is needed
     * for the list to redraw.
     */
    private final List<MessageEntity> messages;

    public MessageAdapter(Context context, List<MessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageEntity getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1, such as 0 or 2, falls to the left-hand layout.
        return getItem(position).getType() == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageEntity entity = getItem(position);
        if (convertView == null) {
            // A row is inflated only when no recycled one is given; parent supplies the layout
            // params without attaching the row.
            convertView = LayoutInflater.from(context).inflate(getItemViewType(position) == 1
                    ? R.layout.ai_item_message_right : R.layout.ai_item_message_left, parent, false);
        }
        TextView messageTv = convertView.findViewById(R.id.tv_message);
        TextView timeTv = convertView.findViewById(R.id.tv_time);
        messageTv.setText(entity.getText());
        // A time of 0 or less sets the line to GONE; a positive millisecond value is formatted
        // with the device's 12- or 24-hour setting.
        if (entity.getTime() > 0) {
            timeTv.setText(DateFormat.getTimeFormat(context).format(entity.getTime()));
            timeTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
