/*
 * Inflates the message detail page and finds its six views in one loop over an id array. It then
 * casts each found view, by its position, to the type its field needs; the first missing id
 * throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivia.pay.R;

/**
 * Views of fragment_msg_detail: the message detail page (MessageDetailActivity): status-bar space,
 * title bar with back, and the message's title, time and content.
 */
public final class MessageDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View spaceStatusbar;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final TextView titleBarTitle;

  @NonNull
  public final TextView aiMsgTitle;

  @NonNull
  public final TextView aiMsgTime;

  @NonNull
  public final TextView aiMsgContent;

  public MessageDetailBinding(@NonNull LinearLayout rootView, @NonNull View spaceStatusbar,
      @NonNull ImageView titleBarBack, @NonNull TextView titleBarTitle, @NonNull TextView aiMsgTitle,
      @NonNull TextView aiMsgTime, @NonNull TextView aiMsgContent) {
    this.rootView = rootView;
    this.spaceStatusbar = spaceStatusbar;
    this.titleBarBack = titleBarBack;
    this.titleBarTitle = titleBarTitle;
    this.aiMsgTitle = aiMsgTitle;
    this.aiMsgTime = aiMsgTime;
    this.aiMsgContent = aiMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return bind(inflater.inflate(R.layout.fragment_msg_detail, null, false));
  }

  /** Looks up each view by its id; a missing one throws, naming the id. */
  @NonNull
  public static MessageDetailBinding bind(@NonNull View root) {
    // Order matters: position 0 is the status-bar space, 1 the back image, and 2 to 5 the text
    // views. The casts below read the same positions.
    int[] ids = {R.id.space_statusbar, R.id.title_bar_back, R.id.title_bar_title, R.id.ai_msg_title,
        R.id.ai_msg_time, R.id.ai_msg_content};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      // Throws at the first missing view; later ids are not looked up.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // views[0] stays a plain View. A view of the wrong type at any other position, or a
    // non-LinearLayout root, throws ClassCastException here.
    return new MessageDetailBinding((LinearLayout) root, views[0], (ImageView) views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
  }
}
