/*
 * Shows one registration as a compound view: setData loads it by id through static data services
 * and fills in the type button, description, comment count, first-file thumbnail, category,
 * recipient company and four status buttons. passOnlyForwards switches setData between a plain
 * view and a forward view, which changes the status lookup, the recipient shown and the permission
 * check that picks the visible buttons, so it must be called before setData. User toggles on the
 * status buttons and the type button go to one OnRegistrationInfoChanged listener, but only while
 * _changedByUser is true; setData clears that flag while it fills the view, so its own updates are
 * not reported.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.access.CompanyDirectory;
import app.data.access.CompanyStore;
import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.access.ForwardReader;
import app.data.access.PermissionResult;
import app.data.access.ProgressListener;
import app.data.access.RegistrationRepository;
import app.data.access.RegistrationStatusManager;
import app.data.access.RegistrationStatusRepository;
import app.data.access.RegistrationStore;
import app.data.dao.CategoryDao;
import app.data.dao.CategoryMapper;
import app.data.dao.UserTable;
import app.data.prefs.AppFile;
import app.data.prefs.ImageDecoder;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.RegistrationPermissions;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.Category;
import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileRegistration;
import com.dorrolin.ajourdemo.dto.Forward;
import com.dorrolin.ajourdemo.dto.Registration;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;

import java.util.List;
import java.util.UUID;

/**
 * Acts as its own listener for the four StatusButtons and the type button, so both
 * onCheckedChanged overloads below receive every toggle from those children.
 */
public class RegistrationInfo extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener,
		RegistrationTypeButton.OnRegistrationTypeButtonCheckedChangeListener {
	
    /* UI-element */
	private TextView _commentCount;
	private TextView _detail;
	private TextView _recipient;
	private TextView _category;
	private ImageView _image;
	private RegistrationTypeButton _typeButton;
	private StatusButton _statusSenderApproveButton;
	private StatusButton _statusSenderRejectButton;
	private StatusButton _statusRecipientRejectButton;
	private StatusButton _statusRecipientCompletedButton;
	private boolean _changedByUser;
	
	/**
	 * Static, so every RegistrationInfo shares these services; initServices creates each only
	 * while it is still null, which means the first widget constructed creates them and later
	 * widgets reuse them.
	 */
	private static CategoryDao _categoryRepository;
	private static RegistrationRepository _registrationService;
	private static FileStore _fileService;
	private static CompanyStore _companyService;
	private static RegistrationStatusRepository _registrationStatusService;
	private ProgressListener _progressListener;
	private ForwardReader _forwardReadService;
	private static UserTable _userRepository;
	
	/* Logic */
    private OnRegistrationInfoChanged _onRegistrationInfoChangedListener;
	
	/**
	 * Callbacks for the widget's owner: each sender or recipient method gets the new checked state
	 * of the matching status button, and onStatusInvoked fires when the type button's checked
	 * state changes.
	 */
	public interface OnRegistrationInfoChanged
	{
		void onSenderRejectCheckedChanged(boolean checked);
		void onSenderApproveCheckedChanged(boolean checked);
		void onRecipientRejectCheckedChanged(boolean checked);
		void onRecipientCompleteCheckedChanged(boolean checked);
		void onStatusInvoked();
	}
	
	public RegistrationInfo(Context context) {
		this(context, null);
	}	
	
	/**
	 * Inflates the layout into this view, looks up the children by id and registers this object as
	 * their listener; the casts require the layout to use StatusButton and RegistrationTypeButton
	 * for those ids.
	 */
	public RegistrationInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
				
        // Initialize widget
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        inflater.inflate(R.layout.widget_registrationinfo, this);
	
        _commentCount = (TextView)findViewById(R.id.registrationinfo_label_commentcount);
        _detail = (TextView)findViewById(R.id.registrationinfo_label_detail);
        _recipient = (TextView)findViewById(R.id.registrationinfo_label_recipient);
        _category = (TextView)findViewById(R.id.registrationinfo_label_category);
        _image = (ImageView)findViewById(R.id.registrationinfo_image);
        _typeButton = (RegistrationTypeButton)findViewById(R.id.registrationinfo_statusbutton);
        _statusSenderApproveButton = (StatusButton)findViewById(R.id.registrationinfo_button_approve);
        _statusSenderRejectButton = (StatusButton)findViewById(R.id.registrationinfo_button_reject_sender);
        _statusRecipientRejectButton = (StatusButton)findViewById(R.id.registrationinfo_button_reject_recipient);
        _statusRecipientCompletedButton = (StatusButton)findViewById(R.id.registrationinfo_button_complete_recipient);
        _changedByUser = true;
        
        // Register checkchange logic        
        _statusSenderApproveButton.setOnCheckedChangeListener(this);
        _statusSenderRejectButton.setOnCheckedChangeListener(this);
        _statusRecipientCompletedButton.setOnCheckedChangeListener(this);
        _statusRecipientRejectButton.setOnCheckedChangeListener(this);
        
        _typeButton.setOnCheckedChanged(this);
        
        initServices();
    }
	
    /**
     * Set through passOnlyForwards; false selects the plain registration view and true the forward
     * view. setData and showAssignedCompany read it, so a change only shows on the next setData.
     */
    private boolean regInfo_onlyForwards = false;
    
    
    /**
     * Shows the sender buttons and hides both recipient buttons, so a user with both recipient and
     * sender rights ends with only the sender set. The reject button stays hidden for QA-type
     * registrations, leaving only approve.
     */
    private void enableSenderStatusButtons(RegistrationPermissions registrationPermissions) {
        _statusSenderApproveButton.setVisibility(View.VISIBLE);
        _statusSenderRejectButton.setVisibility(registrationPermissions.isQaType() ? View.GONE : View.VISIBLE);
        _statusRecipientCompletedButton.setVisibility(View.GONE);
        _statusRecipientRejectButton.setVisibility(View.GONE);
    }
    
	private void initServices()
	{
		if (_registrationService == null)
			_registrationService = new RegistrationStore();
		if (_fileService == null)
			_fileService = new FileManager();
		if (_registrationStatusService == null)
			_registrationStatusService = new RegistrationStatusManager();
		if (_progressListener == null)
			_progressListener = new ProgressListener();
		if (_forwardReadService == null)
			_forwardReadService = new ForwardReader();
		if (_categoryRepository == null)
			_categoryRepository = new CategoryMapper();
		if (_companyService == null)
			_companyService = new CompanyDirectory();
		if (_userRepository == null)
			_userRepository = new UserTable();
	}
	
    /* Logic */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	// Nothing is forwarded without a listener or while setData is updating the buttons; ids
    	// outside the switch are ignored.
    	if (_onRegistrationInfoChangedListener != null && _changedByUser)
    	{
			switch (buttonView.getId()) 
			{
				case R.id.registrationinfo_button_approve:
					_onRegistrationInfoChangedListener.onSenderApproveCheckedChanged(isChecked);
					break;
					
				case R.id.registrationinfo_button_complete_recipient:
					_onRegistrationInfoChangedListener.onRecipientCompleteCheckedChanged(isChecked);
					break;
					
				case R.id.registrationinfo_button_reject_recipient:
					_onRegistrationInfoChangedListener.onRecipientRejectCheckedChanged(isChecked);
					break;
					
				case R.id.registrationinfo_button_reject_sender:
					_onRegistrationInfoChangedListener.onSenderRejectCheckedChanged(isChecked);
					break;
			}
    	}
    }
		
    public void passOnlyForwards(boolean OnlyForwards) {
    	regInfo_onlyForwards = OnlyForwards;
    }
	
	/**
	 * Fills the whole widget for the given id. The looked-up registration is dereferenced
	 * directly, so the id must belong to an existing registration.
	 */
	public void setData(UUID registrationId)
	{
		// Cleared first so checked-state changes caused by the updates below are not forwarded as
		// user actions; it is set back to true as the last step.
		_changedByUser = false;
		
		Registration registration = _registrationService.findRegistrationById(registrationId);

		_detail.setText(registration.getDescription());

		// A registration without a serial number yet shows the "new" string resource instead.
		String serialNumber = registration.getSerialNumber() != null
				? registration.getSerialNumber().toString()
				: AjourApplication.getContext().getString(R.string.registration_new);
		
		_typeButton.setSerialNumber(serialNumber);
		_typeButton.setRegistrationType(registration.getRegistrationType().getName());
		
		// count comments
		int countOfComments = _registrationService.countComments(registration.getId());
		_commentCount.setText(String.format("%d", countOfComments));
		
		// Set imageview
		_image.setImageBitmap(null);
		// The image was cleared first so a reused widget does not keep the previous picture. Only
		// the first attached file is used: its thumbnail path is tried, then the original path if
		// no thumbnail exists on disk, and if neither exists the image stays empty. Decoding
		// requests a 100 by 100 size rather than full size.
		List<FileRegistration> fileRegistrations = _registrationService.findAllFiles(registration.getId());
		if (fileRegistrations.size() > 0)
		{
			FileRegistration fileRegistration = fileRegistrations.get(0);
			File file = _fileService.findFile(fileRegistration.getFileId());
			if (file != null)
			{
				String path = _fileService.getFilePath(file, ImageKind.Thumbnail);
				AppFile fileSystemFile = new AppFile(path);
				if (!fileSystemFile.exists())
					path = _fileService.getFilePath(file, ImageKind.Original);
				fileSystemFile = new AppFile(path);
				if (fileSystemFile.exists()) {
					ImageDecoder decoder = new ImageDecoder();
					Bitmap bitmap = decoder.decodeScaled(path, 100, 100);
					_image.setImageBitmap(bitmap);
				}
			}
		}
		
		// Load category
		String categoryText = getContext().getString(R.string.registration_no_category);
		UUID categoryId = registration.getCategoryId();
		
		// Walks up the parent chain, overwriting the text at each level, so the top-most
		// ancestor's name is shown. Example: a category "Leak" whose parent "Plumbing" has no
		// parent ends as "Plumbing". A category that cannot be found at any level replaces the
		// text with the unknown-category string and stops the walk.
		while (categoryId != null)
		{
			Category category = _categoryRepository.findById(categoryId, new String[0]);
			if (category != null) {
				categoryText = category.getName();
				categoryId = category.getParentId();
			}
			else {
				categoryText = getContext().getString(R.string.widget_registrationinfo_unknown_category);
				categoryId = null;
			}
		}
		
		_category.setText(categoryText);
		
		// Set status
		RegistrationStatus status = _progressListener.getRegistrationStatus(registration.getId(), regInfo_onlyForwards);
		Logger.logWarning("Reg-Info.setData .setStatus:" + status +", forward?" + regInfo_onlyForwards);
		// The status comes from a lookup that takes the forward flag, so the same registration can
		// be tinted differently in the two views.
		_typeButton.setStatus(status);
		
		// Show assigned company
		showAssignedCompany(registration);
		
		/* <FORWARD STUFF> */
		
		// Permissions
		PermissionResult permissionResult = app.data.access.RegistrationPermissions.create().check(AjourApplication.getCurrentUser().getId(), registration.getId());
		// The user-specific PermissionResult above is consulted only in the forward branch; these
		// registration-based permissions drive the plain branch and the QA rule in
		// enableSenderStatusButtons.
		RegistrationPermissions registrationPermissions = new RegistrationPermissions(registration);
		// Status
		RegistrationStatusManager.RegistrationStatusButtons buttons = _progressListener.getExtendedRegistrationStatus(registration.getId());
		// All four buttons start hidden and each branch below reveals only what the permissions
		// allow, so buttons from a previous setData do not linger.
		_statusSenderApproveButton.setVisibility(View.GONE);
		_statusSenderRejectButton.setVisibility(View.GONE);
		_statusRecipientCompletedButton.setVisibility(View.GONE);
		_statusRecipientRejectButton.setVisibility(View.GONE);
		
		if (!regInfo_onlyForwards) { // Else: forward-section
			
			
			// If canSetSenderStatus also holds, enableSenderStatusButtons below hides these two again.
			if (registrationPermissions.canSetRecipientStatus() ){
				_statusRecipientCompletedButton.setVisibility(View.VISIBLE);// Registration completed
		        _statusRecipientRejectButton.setVisibility(View.VISIBLE);// Registration rejected
			}
			
			if (registrationPermissions.canSetSenderStatus()) {
				enableSenderStatusButtons(registrationPermissions);
			}
	        
			_statusSenderApproveButton.setStatus(buttons.senderRejectedButton);
            _statusSenderRejectButton.setStatus(buttons.senderApprovedButton);
            _statusRecipientCompletedButton.setStatus(buttons.receiverRejectedButton);
            _statusRecipientRejectButton.setStatus(buttons.receiverCompletedButton);
        
		}
		else {
            // In the forward view visibility follows the current user's receive and send rights
            // instead; a user with both again ends with only the sender buttons.
            if (permissionResult.getPermissions().canReceive()) {
                _statusRecipientCompletedButton.setVisibility(View.VISIBLE);// Registration completed
                _statusRecipientRejectButton.setVisibility(View.VISIBLE);// Registration rejected
            }
			
            if (permissionResult.getPermissions().canSend()) {
                enableSenderStatusButtons(registrationPermissions);
            }
            
            // The forward view reuses the same four buttons with a different set of states from
            // the extended status.
            _statusSenderApproveButton.setStatus(buttons.receiverCancelledButton);
            _statusSenderRejectButton.setStatus(buttons.senderCancelledButton);
            _statusRecipientCompletedButton.setStatus(buttons.publishButton);
            _statusRecipientRejectButton.setStatus(buttons.draftButton);
		}
		
		/* </FORWARD STUFF> */
		
		_changedByUser = true;
	}
	
	/**
	 * Picks the recipient source by the forward flag: the registration's own assigned company, or
	 * the receiving company of its forward.
	 */
	private void showAssignedCompany(Registration registration)
	{
		if (regInfo_onlyForwards)
			showForwardAssignedCompany(registration);
		else
			showPlainAssignedCompany(registration);
	}
	
	/**
	 * Shows the not-assigned text when no company id is set, the company name when the id
	 * resolves, and the unknown-company text when it does not.
	 */
	private void showPlainAssignedCompany(Registration registration) {
		Company company;
		
		String companyName = getContext().getString(R.string.widget_registrationinfo_not_assigned);
		
		if (registration.getAssignedCompanyId() != null)
		{
			company = _companyService.findCompany(registration.getAssignedCompanyId());
			if (company != null)
				companyName = company.getName();
			else
				companyName = getContext().getString(R.string.widget_registrationinfo_unknown_company);
		}

		_recipient.setText(companyName);
	}
	
	/**
	 * Same three outcomes as the plain version but keyed on the registration's forward; an
	 * unresolved receiving company id is appended to the unknown-company text.
	 */
	private void showForwardAssignedCompany(Registration registration) {
		String companyName;
		Company company;
		Forward forward = _forwardReadService.findForward(registration.getId());
		
		companyName = getContext().getString(R.string.widget_registrationinfo_not_assigned);
		if (forward != null)
		{
			company = _companyService.findCompany(forward.ReceivingCompanyId);
			if (company != null)
				companyName = company.getName();
			else 
				companyName = getContext().getString(R.string.widget_registrationinfo_unknown_company) + forward.ReceivingCompanyId;
		}
		
		_recipient.setText(companyName);
	}

	/**
	 * Only one listener is held; a new call replaces the previous one and null stops all
	 * forwarding.
	 */
	public void setOnRegistrationInfoChanged(OnRegistrationInfoChanged listener)
	{
		_onRegistrationInfoChangedListener = listener;
	}

	/**
	 * Reached through the type button's own listener interface; forwards only when the source id
	 * is the type button in this layout and, like the other overload, not during setData.
	 */
	@Override
	public void onCheckedChanged(RegistrationTypeButton buttonView, boolean isChecked) {
		if (_onRegistrationInfoChangedListener != null && _changedByUser) {
			switch (buttonView.getId()) {
				case R.id.registrationinfo_statusbutton:
					_onRegistrationInfoChangedListener.onStatusInvoked();
					break;
			}
		}	
	}
}
