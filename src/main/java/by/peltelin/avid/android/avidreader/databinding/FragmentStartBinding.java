/*
 * Binds the fragment_start layout to typed fields: buttons, text views for a card status and a
 * hint, a group of idc views with photo and name fields, and a close image. inflate creates the
 * tree and passes the root to bind, which takes the root itself as FirstFragment and then looks up
 * every other view by id in a fixed order. Any missing view stops the lookup and raises a
 * NullPointerException that names it; otherwise one final binding holds all nineteen view
 * references plus the root.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns the cast root to it rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout FirstFragment;

  @NonNull
  public final ImageView cardAddIdCard;

  @NonNull
  public final TextView cardControl;

  @NonNull
  public final TextView cardPresentHCE;

  @NonNull
  public final MaterialButton cardScan;

  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final LinearLayout hint;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final TextView idcCardFname;

  @NonNull
  public final TextView idcCardLich;

  @NonNull
  public final TextView idcCardMname;

  @NonNull
  public final TextView idcCardName;

  @NonNull
  public final LinearLayout idcHelpInfo;

  @NonNull
  public final LinearLayout idcIdcard;

  @NonNull
  public final ImageView idcPhoto;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final MaterialButton newFeatureTestFragment;

  @NonNull
  public final MaterialButton oneTimeCode;

  /**
   * All arguments come from bind, which only calls this after every lookup returned a non-null
   * view.
   */
  private FragmentStartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FirstFragment, @NonNull ImageView cardAddIdCard,
      @NonNull TextView cardControl, @NonNull TextView cardPresentHCE,
      @NonNull MaterialButton cardScan, @NonNull TextView cardStatus, @NonNull LinearLayout hint,
      @NonNull TextView hintText, @NonNull TextView hintTitle, @NonNull TextView idcCardFname,
      @NonNull TextView idcCardLich, @NonNull TextView idcCardMname, @NonNull TextView idcCardName,
      @NonNull LinearLayout idcHelpInfo, @NonNull LinearLayout idcIdcard,
      @NonNull ImageView idcPhoto, @NonNull ImageView imageViewClose,
      @NonNull MaterialButton newFeatureTestFragment, @NonNull MaterialButton oneTimeCode) {
    this.rootView = rootView;
    this.FirstFragment = FirstFragment;
    this.cardAddIdCard = cardAddIdCard;
    this.cardControl = cardControl;
    this.cardPresentHCE = cardPresentHCE;
    this.cardScan = cardScan;
    this.cardStatus = cardStatus;
    this.hint = hint;
    this.hintText = hintText;
    this.hintTitle = hintTitle;
    this.idcCardFname = idcCardFname;
    this.idcCardLich = idcCardLich;
    this.idcCardMname = idcCardMname;
    this.idcCardName = idcCardName;
    this.idcHelpInfo = idcHelpInfo;
    this.idcIdcard = idcIdcard;
    this.idcPhoto = idcPhoto;
    this.imageViewClose = imageViewClose;
    this.newFeatureTestFragment = newFeatureTestFragment;
    this.oneTimeCode = oneTimeCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so that the inflater returns the fragment root itself;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once, before any id is checked. The root is used directly because a
      // search among its children would not return the root itself.
      LinearLayout FirstFragment = (LinearLayout) rootView;

      // From here on, id is reassigned before every lookup so that a break leaves it naming the
      // view that failed.
      id = R.id.cardAddIdCard;
      ImageView cardAddIdCard = ViewBindings.findChildViewById(rootView, id);
      if (cardAddIdCard == null) {
        break missingId;
      }

      id = R.id.cardControl;
      TextView cardControl = ViewBindings.findChildViewById(rootView, id);
      if (cardControl == null) {
        break missingId;
      }

      id = R.id.cardPresentHCE;
      TextView cardPresentHCE = ViewBindings.findChildViewById(rootView, id);
      if (cardPresentHCE == null) {
        break missingId;
      }

      id = R.id.cardScan;
      MaterialButton cardScan = ViewBindings.findChildViewById(rootView, id);
      if (cardScan == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      TextView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      // hint is a LinearLayout and is checked before hintText and hintTitle; with all three
      // missing, only hint is reported.
      id = R.id.hint;
      LinearLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      // The idc views are checked in this order, so if idc_card_fname and idc_photo are both
      // absent, only idc_card_fname appears in the error.
      id = R.id.idc_card_fname;
      TextView idcCardFname = ViewBindings.findChildViewById(rootView, id);
      if (idcCardFname == null) {
        break missingId;
      }

      id = R.id.idc_card_lich;
      TextView idcCardLich = ViewBindings.findChildViewById(rootView, id);
      if (idcCardLich == null) {
        break missingId;
      }

      id = R.id.idc_card_mname;
      TextView idcCardMname = ViewBindings.findChildViewById(rootView, id);
      if (idcCardMname == null) {
        break missingId;
      }

      id = R.id.idc_card_name;
      TextView idcCardName = ViewBindings.findChildViewById(rootView, id);
      if (idcCardName == null) {
        break missingId;
      }

      id = R.id.idc_help_info;
      LinearLayout idcHelpInfo = ViewBindings.findChildViewById(rootView, id);
      if (idcHelpInfo == null) {
        break missingId;
      }

      id = R.id.idc_idcard;
      LinearLayout idcIdcard = ViewBindings.findChildViewById(rootView, id);
      if (idcIdcard == null) {
        break missingId;
      }

      id = R.id.idc_photo;
      ImageView idcPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idcPhoto == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      // The last two lookups are the buttons newFeatureTestFragment and oneTimeCode; reaching
      // oneTimeCode means every earlier view was found.
      id = R.id.newFeatureTestFragment;
      MaterialButton newFeatureTestFragment = ViewBindings.findChildViewById(rootView, id);
      if (newFeatureTestFragment == null) {
        break missingId;
      }

      id = R.id.oneTimeCode;
      MaterialButton oneTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeCode == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as FirstFragment, so
      // both fields refer to one LinearLayout.
      return new FragmentStartBinding((LinearLayout) rootView, FirstFragment, cardAddIdCard,
          cardControl, cardPresentHCE, cardScan, cardStatus, hint, hintText, hintTitle, idcCardFname,
          idcCardLich, idcCardMname, idcCardName, idcHelpInfo, idcIdcard, idcPhoto, imageViewClose,
          newFeatureTestFragment, oneTimeCode);
    }
    // For example, if cardScan is missing, the lookups stop after cardPresentHCE, id is
    // R.id.cardScan, and the message is the fixed prefix followed by that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
