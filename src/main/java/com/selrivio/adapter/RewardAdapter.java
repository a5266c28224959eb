/*
 * Shows the rewards given on a post, one row per reward, with the giver's avatar, a display name
 * and a line built from string resources around the amount. The constructor sets up one
 * ImageDownloader and reads the dimension and strings once. getView inflates the caller's layout
 * only when no row is recycled and caches the views in a RewardViewHolder. Row clicks go to the
 * context, with the reward's user as the tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.user.User;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

public class RewardAdapter extends BaseAdapter {

    private static String TAG = "InvitationItemAdapter";
    private static final boolean DEBUG = DebugState.monitorEnabled;

    private Context context;
    private List<Poster.PostReward> rewards;
    private LayoutInflater inflater;
    private ImageDownloader imageLoader = null;
    public boolean showEmpty = false;
    private String fansTenText = "";
    private String attentionText = "";
    private String fansThreeText = "";
    /**
     * Avatar edge length in pixels from a dimension resource, passed as both width and height on
     * each request.
     */
    private int headerSize;
    private int layoutRes;

    public RewardAdapter(Context context, List<Poster.PostReward> rewards, int layoutRes) {
        super();
        this.context = context;
        this.rewards = rewards;
        this.layoutRes = layoutRes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerSize = this.context.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);

        imageLoader = new ImageDownloader(this.context);
        imageLoader.setRequestTimeout(headerSize);
        imageLoader.setAnimationDuration(headerSize);
        imageLoader.setLoadType(0);
        imageLoader.setLoadingResId(R.drawable.image_loading);
        imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
        imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);

        fansTenText = context.getString(R.string.fans_10);
        attentionText = context.getString(R.string.text_attention);
        fansThreeText = context.getString(R.string.fans_3);
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the parent's layout
            // parameters apply to the row root while the list still adds the row itself.
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new RewardViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_header);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.signView = (TextView) convertView.findViewById(R.id.sign);
            holder.loadingView = convertView.findViewById(R.id.loading1);
            holder.lineContent = convertView.findViewById(R.id.line_content);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        final Poster.PostReward reward = rewards.get(position);
        // The context must implement View.OnClickListener or this cast throws ClassCastException.
        // The tag may be null when the reward has no user.
        holder.lineContent.setOnClickListener((View.OnClickListener) context);
        holder.lineContent.setTag(reward.user);
        User user = reward.user;
        // The avatar is requested only when the user and avatar exist. Otherwise the view shows
        // the default avatar.
        if (user != null && user.avatar != null) {
            // The row's loading view is passed to the downloader along with the target, for use
            // with this request.
            imageLoader.displayWithPlaceholder(holder.avatarView, user.avatar.url, headerSize, headerSize, 0, 2, holder.loadingView);
        } else {
            holder.avatarView.setImageResource(R.drawable.icon_menu_account_n);
        }
        // With no user the name is empty, an empty nick falls back to the username, and otherwise
        // the nick is shown. A user with a null nick would throw here.
        holder.nameView.setText(user == null ? "" : user.nick.equals("") ? user.username : user.nick);
        // The text is text_reward_6, then text_reward_3, then the amount as Java prints it, then
        // text_reward_4, joined with nothing between them.
        holder.signView.setText(context.getString(R.string.text_reward_6) +
                context.getString(R.string.text_reward_3) + reward.amount + context.getString(R.string.text_reward_4));
        return convertView;
    }

    static class RewardViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView signView;
        View loadingView;
        View lineContent;
    }

}
