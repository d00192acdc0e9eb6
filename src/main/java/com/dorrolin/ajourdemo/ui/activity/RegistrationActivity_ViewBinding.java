/*
 * Connects a RegistrationActivity to the views of its inflated layout, and later disconnects them.
 * The constructor looks up each view by resource id inside the given source view, checks its type,
 * and stores it directly in a field of the activity. Those fields therefore cannot be private.
 * unbind reverses this by nulling the same fields, so the activity stops holding its views. The
 * constructor must run after the layout exists, and unbind may run only once per instance because
 * a second call throws.
 */
package com.dorrolin.ajourdemo.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.widget.DropDown;
import com.dorrolin.ajourdemo.ui.widget.FramedSquareButton;
import com.dorrolin.ajourdemo.ui.widget.MultiDirectionSlidingDrawer;
import com.dorrolin.ajourdemo.ui.widget.PhotoList;
import com.dorrolin.ajourdemo.ui.widget.RegistrationTypeButton;
import com.dorrolin.ajourdemo.ui.widget.StatusButton;
import com.dorrolin.ajourdemo.ui.widget.ToolbarButton;

/**
 * Each instance serves one activity and keeps it in target from construction until unbind. Because
 * it implements Unbinder, callers can release the bindings through that interface alone.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from the constructor until unbind, which sets it to null. unbind then treats
   * that null as its already-cleared signal.
   */
  private RegistrationActivity target;

  /**
   * Every lookup here is required. Utils.findRequiredViewAsType throws IllegalStateException if
   * the id is absent from source or if the view found is not of the given class, and the quoted
   * field text goes into that message to name the field. Assignments run in the listed order, so a
   * failure partway through leaves the earlier fields of target set and the later ones untouched.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    // target is stored first so that unbind can later reach the activity whose fields it must
    // clear.
    this.target = target;

    // The registration root is requested as a plain ViewGroup, so any container class used for
    // this id in the layout passes the cast.
    target._registrationRoot = Utils.findRequiredViewAsType(source, R.id.registration_root, "field '_registrationRoot'", ViewGroup.class);
    // The description field and its history button use the stock EditText and Button types. A
    // subclass of either in the layout still passes the cast, but an unrelated view class throws.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.descriptionHistory = Utils.findRequiredViewAsType(source, R.id.registration_description_history, "field 'descriptionHistory'", Button.class);
    // The comment panel runs from here to lblCommentCount. btnCommentAddImage is bound to the id
    // registration_comment_button_add_comment, so search by the id, not the field name, when
    // editing the layout.
    target.commentEmptyView = Utils.findRequiredViewAsType(source, R.id.registration_comment_list_empty, "field 'commentEmptyView'", TextView.class);
    target.editNewComment = Utils.findRequiredViewAsType(source, R.id.registration_comment_input_text, "field 'editNewComment'", EditText.class);
    target.btnCommentSave = Utils.findRequiredViewAsType(source, R.id.registration_comment_button_save, "field 'btnCommentSave'", Button.class);
    target.btnCommentAddImage = Utils.findRequiredViewAsType(source, R.id.registration_comment_button_add_comment, "field 'btnCommentAddImage'", FramedSquareButton.class);
    target.lblCommentCount = Utils.findRequiredViewAsType(source, R.id.registration_comment_label_count, "field 'lblCommentCount'", TextView.class);
    // The status box spans this line through lblStatusNoRecipient: sender and recipient labels,
    // recipient user areas, the complete, reject and approve StatusButton pairs, the sender phone
    // icon and the date labels. areaStatusRecipient reads an id spelled
    // registration_status_area_reciever, and lblStatusDateReceiver reads ..._date_recipient, so
    // the id must match the layout exactly.
    target.lblStatusSenderCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_sendercompany, "field 'lblStatusSenderCompany'", TextView.class);
    target.lblStatusSenderUsername = Utils.findRequiredViewAsType(source, R.id.registration_status_label_senderusername, "field 'lblStatusSenderUsername'", TextView.class);
    target.lblStatusRecipientCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_recipientcompany, "field 'lblStatusRecipientCompany'", TextView.class);
    target.areaStatusRecipientUsers = Utils.findRequiredViewAsType(source, R.id.registration_status_area_recipient_users, "field 'areaStatusRecipientUsers'", LinearLayout.class);
    target.statusRecipientUsersList = Utils.findRequiredViewAsType(source, R.id.registration_status_list_recipient_users, "field 'statusRecipientUsersList'", HorizontalScrollView.class);
    target.areaStatusRecipient = Utils.findRequiredViewAsType(source, R.id.registration_status_area_reciever, "field 'areaStatusRecipient'", LinearLayout.class);
    target.btnRecipientCompleted = Utils.findRequiredViewAsType(source, R.id.registration_status_button_recipient_complete, "field 'btnRecipientCompleted'", StatusButton.class);
    target.btnRecipientReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_recipient_reject, "field 'btnRecipientReject'", StatusButton.class);
    target.btnSenderApprove = Utils.findRequiredViewAsType(source, R.id.registration_status_button_sender_approve, "field 'btnSenderApprove'", StatusButton.class);
    target.btnSenderReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_sender_reject, "field 'btnSenderReject'", StatusButton.class);
    target.iconPhoneSender = Utils.findRequiredViewAsType(source, R.id.registration_status_icon_phonesender, "field 'iconPhoneSender'", ImageView.class);
    target.lblStatusDateSender = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_sender, "field 'lblStatusDateSender'", TextView.class);
    target.lblStatusDateReceiver = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_recipient, "field 'lblStatusDateReceiver'", TextView.class);
    target.lblStatusNoRecipient = Utils.findRequiredViewAsType(source, R.id.registration_status_label_noassignedusers, "field 'lblStatusNoRecipient'", TextView.class);
    // commentList is looked up apart from the other comment views. Its place in this order only
    // affects which missing view is reported first.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.registration_comment_list, "field 'commentList'", ListView.class);
    // Toolbar buttons, all of the custom ToolbarButton type. Two field names differ from their
    // ids: btnExit reads R.id.btnBack, and btnCopy reads R.id.btnRegistrationCopy.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ToolbarButton.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnExit'", ToolbarButton.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btnNew, "field 'btnNew'", ToolbarButton.class);
    target.btnProject = Utils.findRequiredViewAsType(source, R.id.btnProject, "field 'btnProject'", ToolbarButton.class);
    target.btnCoordinate = Utils.findRequiredViewAsType(source, R.id.btnCoordinate, "field 'btnCoordinate'", ToolbarButton.class);
    target.btnLog = Utils.findRequiredViewAsType(source, R.id.btnLog, "field 'btnLog'", ToolbarButton.class);
    target.btnArchive = Utils.findRequiredViewAsType(source, R.id.btnArchive, "field 'btnArchive'", ToolbarButton.class);
    target.btnRegistrationType = Utils.findRequiredViewAsType(source, R.id.btnRegistrationType, "field 'btnRegistrationType'", ToolbarButton.class);
    target.btnContacts = Utils.findRequiredViewAsType(source, R.id.btnContacts, "field 'btnContacts'", ToolbarButton.class);
    target.btnForward = Utils.findRequiredViewAsType(source, R.id.btnForward, "field 'btnForward'", ToolbarButton.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btnRegistrationCopy, "field 'btnCopy'", ToolbarButton.class);
    target.btnCategoryGroup = Utils.findRequiredViewAsType(source, R.id.btnCategoryGroup, "field 'btnCategoryGroup'", ToolbarButton.class);
    // Four MultiDirectionSlidingDrawer fields are bound from here, and statusBoxSlider follows
    // further down. photoList comes from R.id.photoMenuContent, and the view there must be a
    // PhotoList.
    target.photoSlider = Utils.findRequiredViewAsType(source, R.id.photoMenuSlider, "field 'photoSlider'", MultiDirectionSlidingDrawer.class);
    target.photoList = Utils.findRequiredViewAsType(source, R.id.photoMenuContent, "field 'photoList'", PhotoList.class);
    target.coordinateSlider = Utils.findRequiredViewAsType(source, R.id.coordinateSlider, "field 'coordinateSlider'", MultiDirectionSlidingDrawer.class);
    target.projectHierarchySlider = Utils.findRequiredViewAsType(source, R.id.projectHierarchySlider, "field 'projectHierarchySlider'", MultiDirectionSlidingDrawer.class);
    target.commentSlider = Utils.findRequiredViewAsType(source, R.id.commentSlider, "field 'commentSlider'", MultiDirectionSlidingDrawer.class);
    // drawingBackground reads the id registration_background_category, so the field name and id do
    // not line up.
    target.drawingBackground = Utils.findRequiredViewAsType(source, R.id.registration_background_category, "field 'drawingBackground'", ImageView.class);
    target.categoryGroup = Utils.findRequiredViewAsType(source, R.id.categoryGroup, "field 'categoryGroup'", LinearLayout.class);
    target.coordinateGroup = Utils.findRequiredViewAsType(source, R.id.registration_coordinategroup, "field 'coordinateGroup'", LinearLayout.class);
    // coordinateProgressBar is typed as a RelativeLayout, not a ProgressBar. The element behind
    // this id must therefore be a RelativeLayout or a subclass of it.
    target.coordinateProgressBar = Utils.findRequiredViewAsType(source, R.id.registration_progress_coordinate, "field 'coordinateProgressBar'", RelativeLayout.class);
    // The category and project-level selectors are six DropDown fields. They are numbered 1 to 3
    // in the same order as their ids: spinnerCat1 to spinnerCat3, and spinnerProjectlvl1 to
    // spinnerProjectlvl3.
    target.category1 = Utils.findRequiredViewAsType(source, R.id.spinnerCat1, "field 'category1'", DropDown.class);
    target.category2 = Utils.findRequiredViewAsType(source, R.id.spinnerCat2, "field 'category2'", DropDown.class);
    target.category3 = Utils.findRequiredViewAsType(source, R.id.spinnerCat3, "field 'category3'", DropDown.class);
    target.categoryScrollArea = Utils.findRequiredViewAsType(source, R.id.registration_category_scroller, "field 'categoryScrollArea'", HorizontalScrollView.class);
    target.categoryButtons = Utils.findRequiredViewAsType(source, R.id.registration_category_buttons, "field 'categoryButtons'", LinearLayout.class);
    target.projectlevel1 = Utils.findRequiredViewAsType(source, R.id.spinnerProjectlvl1, "field 'projectlevel1'", DropDown.class);
    target.projectlevel2 = Utils.findRequiredViewAsType(source, R.id.spinnerProjectlvl2, "field 'projectlevel2'", DropDown.class);
    target.projectlevel3 = Utils.findRequiredViewAsType(source, R.id.spinnerProjectlvl3, "field 'projectlevel3'", DropDown.class);
    target.lblProjectName = Utils.findRequiredViewAsType(source, R.id.registration_label_projectname, "field 'lblProjectName'", TextView.class);
    target.lblPropertyName = Utils.findRequiredViewAsType(source, R.id.registration_label_property, "field 'lblPropertyName'", TextView.class);
    // btnStatus is a RegistrationTypeButton bound to R.id.statusbutton. It is not a StatusButton
    // like the buttons in the status boxes.
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.statusbutton, "field 'btnStatus'", RegistrationTypeButton.class);
    target.drawingButtons = Utils.findRequiredViewAsType(source, R.id.drawingButtons, "field 'drawingButtons'", LinearLayout.class);
    // Two more HorizontalScrollView fields are bound here. That makes five scroll views in this
    // constructor, together with statusRecipientUsersList, categoryScrollArea and
    // forwardRecipientUsersList.
    target.toolBarScroller = Utils.findRequiredViewAsType(source, R.id.toolBarScroller, "field 'toolBarScroller'", HorizontalScrollView.class);
    target.drawingScroller = Utils.findRequiredViewAsType(source, R.id.drawingscroller, "field 'drawingScroller'", HorizontalScrollView.class);
    target.statusBoxSlider = Utils.findRequiredViewAsType(source, R.id.statusBoxSlider, "field 'statusBoxSlider'", MultiDirectionSlidingDrawer.class);
    // The coordinate section has save, remove and show buttons plus two info labels, all of stock
    // Button and TextView types.
    target.btnSaveCoordinate = Utils.findRequiredViewAsType(source, R.id.registration_button_coordinate_save, "field 'btnSaveCoordinate'", Button.class);
    target.btnRemoveCoordinate = Utils.findRequiredViewAsType(source, R.id.registration_button_coordinate_remove, "field 'btnRemoveCoordinate'", Button.class);
    target.btnShowCoordinate = Utils.findRequiredViewAsType(source, R.id.registration_button_coordinate_show, "field 'btnShowCoordinate'", Button.class);
    target.lblCoordinateInfo1 = Utils.findRequiredViewAsType(source, R.id.registration_label_coordinate_info1, "field 'lblCoordinateInfo1'", TextView.class);
    target.lblCoordinateInfo2 = Utils.findRequiredViewAsType(source, R.id.registration_label_coordinate_info2, "field 'lblCoordinateInfo2'", TextView.class);
    // The forward status box repeats the sender and recipient status views under forward-prefixed
    // ids, for example btnForwardSenderApprove beside btnSenderApprove. Both sets must exist in
    // the layout for binding to succeed.
    target.forwardStatusBox = Utils.findRequiredViewAsType(source, R.id.forwardStatusBox, "field 'forwardStatusBox'", LinearLayout.class);
    target.lblForwardSenderCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_forwardsendercompany, "field 'lblForwardSenderCompany'", TextView.class);
    target.lblForwardSenderUser = Utils.findRequiredViewAsType(source, R.id.registration_status_label_forwardsenderusername, "field 'lblForwardSenderUser'", TextView.class);
    target.btnForwardSenderApprove = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_sender_approve, "field 'btnForwardSenderApprove'", StatusButton.class);
    target.btnForwardSenderReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_sender_reject, "field 'btnForwardSenderReject'", StatusButton.class);
    target.lblStatusDateForwardSender = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_forwardsender, "field 'lblStatusDateForwardSender'", TextView.class);
    target.lblStatusDateForwardReceiver = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_forwardrecipient, "field 'lblStatusDateForwardReceiver'", TextView.class);
    target.lblForwardRecipientCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_forwardrecipientcompany, "field 'lblForwardRecipientCompany'", TextView.class);
    target.forwardRecipientUsersList = Utils.findRequiredViewAsType(source, R.id.registration_status_list_forward_recipient_users, "field 'forwardRecipientUsersList'", HorizontalScrollView.class);
    target.btnForwardRecipientComplete = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_recipient_complete, "field 'btnForwardRecipientComplete'", StatusButton.class);
    target.btnForwardRecipientReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_recipient_reject, "field 'btnForwardRecipientReject'", StatusButton.class);
    target.areaStatusForwardRecipientUsers = Utils.findRequiredViewAsType(source, R.id.registration_status_area_forward_recipient_users, "field 'areaStatusForwardRecipientUsers'", LinearLayout.class);
    // This is the last lookup. Any field added to the activity for binding needs a line here and a
    // matching null assignment in unbind.
    target.iconPhoneForwardSender = Utils.findRequiredViewAsType(source, R.id.registration_status_icon_forwardphonesender, "field 'iconPhoneForwardSender'", ImageView.class);
  }

  /**
   * Releases the activity's view references. After this, the activity's bound fields read null, so
   * code using them must not run.
   */
  @Override
  public void unbind() {
    // Copying target into a local lets the method clear this.target before the field resets while
    // still reaching the activity.
    RegistrationActivity target = this.target;
    // A repeated call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its own reference to the activity, and any later unbind
    // call hits the guard above.
    this.target = null;

    // Every field set by the constructor is nulled here in the same order, so the activity keeps
    // none of these views after unbind. A field left out here would keep its view referenced.
    target._registrationRoot = null;
    target.description = null;
    target.descriptionHistory = null;
    target.commentEmptyView = null;
    target.editNewComment = null;
    target.btnCommentSave = null;
    target.btnCommentAddImage = null;
    target.lblCommentCount = null;
    target.lblStatusSenderCompany = null;
    target.lblStatusSenderUsername = null;
    target.lblStatusRecipientCompany = null;
    target.areaStatusRecipientUsers = null;
    target.statusRecipientUsersList = null;
    target.areaStatusRecipient = null;
    target.btnRecipientCompleted = null;
    target.btnRecipientReject = null;
    target.btnSenderApprove = null;
    target.btnSenderReject = null;
    target.iconPhoneSender = null;
    target.lblStatusDateSender = null;
    target.lblStatusDateReceiver = null;
    target.lblStatusNoRecipient = null;
    target.commentList = null;
    target.btnDelete = null;
    target.btnExit = null;
    target.btnNew = null;
    target.btnProject = null;
    target.btnCoordinate = null;
    target.btnLog = null;
    target.btnArchive = null;
    target.btnRegistrationType = null;
    target.btnContacts = null;
    target.btnForward = null;
    target.btnCopy = null;
    target.btnCategoryGroup = null;
    target.photoSlider = null;
    target.photoList = null;
    target.coordinateSlider = null;
    target.projectHierarchySlider = null;
    target.commentSlider = null;
    target.drawingBackground = null;
    target.categoryGroup = null;
    target.coordinateGroup = null;
    target.coordinateProgressBar = null;
    target.category1 = null;
    target.category2 = null;
    target.category3 = null;
    target.categoryScrollArea = null;
    target.categoryButtons = null;
    target.projectlevel1 = null;
    target.projectlevel2 = null;
    target.projectlevel3 = null;
    target.lblProjectName = null;
    target.lblPropertyName = null;
    target.btnStatus = null;
    target.drawingButtons = null;
    target.toolBarScroller = null;
    target.drawingScroller = null;
    target.statusBoxSlider = null;
    target.btnSaveCoordinate = null;
    target.btnRemoveCoordinate = null;
    target.btnShowCoordinate = null;
    target.lblCoordinateInfo1 = null;
    target.lblCoordinateInfo2 = null;
    target.forwardStatusBox = null;
    target.lblForwardSenderCompany = null;
    target.lblForwardSenderUser = null;
    target.btnForwardSenderApprove = null;
    target.btnForwardSenderReject = null;
    target.lblStatusDateForwardSender = null;
    target.lblStatusDateForwardReceiver = null;
    target.lblForwardRecipientCompany = null;
    target.forwardRecipientUsersList = null;
    target.btnForwardRecipientComplete = null;
    target.btnForwardRecipientReject = null;
    target.areaStatusForwardRecipientUsers = null;
    // This ends the mirror of the constructor list. The two lists must cover exactly the same
    // fields.
    target.iconPhoneForwardSender = null;
  }
}
