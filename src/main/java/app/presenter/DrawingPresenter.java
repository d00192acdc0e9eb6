/*
 * Shows a drawing image with two kinds of marks. The first kind is the points of other
 * registrations on the file, sorted by status. The second is the own points of the parent
 * registration, which the user places or removes. onInit creates the lists, repositories and view
 * model. reloadCoordinates fills the status lists from the coordinate store through the saved
 * registration filter, and updateViewModel and updateMarkLists copy them into the TaskFilterState
 * that the view redraws through refreshMarks. Taps go through onTap, whose effect depends on
 * PresentationMode. Child activities started with request codes 0 to 3 all come back through
 * onActivityResult, which clears the selection and reloads every mark list.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;

import app.data.access.BlueprintFileRepo;
import app.data.access.FileManager;
import app.data.access.Permissions;
import app.data.access.ProgressListener;
import app.data.access.ProjectCoordinateStore;
import app.data.prefs.ImageKind;
import app.data.prefs.Logger;
import app.data.prefs.RegistrationTypeResolver;
import app.filter.registration.RegistrationFilter;
import app.filter.registration.RegistrationFilter2;
import app.ui.presenter.view.SyncStatusView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.RegistrationCoordinate;
import com.dorrolin.ajourdemo.dto.RegistrationStatus;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;
import com.dorrolin.ajourdemo.pojo.ProjectHierarchy;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.FileArchiveActivity;
import com.dorrolin.ajourdemo.ui.activity.FilterActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.ChartPoint;
import com.dorrolin.ajourdemo.ui.viewmodels.TaskFilterState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DrawingPresenter extends BasePresenter<SyncStatusView> implements MapView {
	private final String imagePath;
	/**
	 * Shared with the view: bindToolbar, refreshMarks and the panel calls all receive this object,
	 * which carries the mark lists, selection, mode, flags and type labels.
	 */
	private TaskFilterState drawingViewModel;
	/**
	 * Status buckets, each filled by reloadCoordinates from a subset of allMarks by
	 * RegistrationStatus; updateMarkLists hands them to view model lists with different names.
	 */
	private List<ChartPoint> doneMarks;
	private List<ChartPoint> completedMarks;
	private List<ChartPoint> newMarks;
	private List<ChartPoint> rejectedMarks;
	private List<ChartPoint> notApprovedMarks;
	private List<ChartPoint> publishedMarks;
	/**
	 * Points of the parent registration, the ones the user places or removes. They are kept apart
	 * from allMarks and are the only mark list written in onSaveState.
	 */
	private List<ChartPoint> myMarks;

	/**
	 * Points of every other registration the query filter returns; onTap searches this list to
	 * select a registration.
	 */
	private List<ChartPoint> allMarks;

	private ProgressListener statusRepository;
	private ProjectCoordinateStore coordinateRepository;

	/**
	 * Registration picked by tapping one of its marks. Null means nothing is selected, and onTap,
	 * applyStatus and openSelectedRegistration each branch on that.
	 */
	private UUID selectedRegistrationId;
	private UUID fileId;
	/**
	 * When true, a tap on empty space places no mark.
	 */
	private Boolean readOnly;
	/**
	 * Registration whose marks are edited here; its points are left out of allMarks and loaded
	 * into myMarks instead.
	 */
	private UUID parentRegistrationId;
	private ArrayList<RegistrationTypeEnum> registrationTypes;
	private RegistrationTypeEnum registrationType;
	private Integer propertyId;
	private ProjectHierarchy projectHierarchy;

	/**
	 * Supplies the onlyForwards flag for status reads and writes; reloadCoordinates builds its own
	 * fresh filter for the coordinate query.
	 */
	private RegistrationFilter filter;
	/**
	 * True when the query filter is not empty; passed to the view model as the refreshing flag.
	 */
	private Boolean editable;
	private PresentationMode presentationMode;
	/**
	 * True while myMarks belong to a registration that does not exist yet; confirmMarks then opens
	 * RegistrationActivity instead of returning the coordinates.
	 */
	private boolean hasNewCoordinates;

	/**
	 * Relies on onInit having created the lists, repositories and view model before
	 * reloadCoordinates and updateViewModel run. When isRestored is true, presentationMode and
	 * myMarks are not set here and keep any values put there by onRestoreState.
	 */
	public DrawingPresenter(SyncStatusView view, Bundle bundle, PresentationMode mode, UUID uuid, Boolean readOnly, UUID parentId, ProjectHierarchy hierarchy, RegistrationTypeEnum type) {
		super(view, bundle);

		// imagePath is the local path of the Quality image for this file. loadDrawing hands it to the
		// view.
		fileId = uuid;
		FileManager fileManager = new FileManager();
		this.imagePath = fileManager.getFilePath(fileManager.findFile(uuid), ImageKind.Quality);

		this.readOnly = readOnly;
		parentRegistrationId = parentId;
		registrationType = type;

		projectHierarchy = hierarchy;
		propertyId = projectHierarchy.getPropertyId();

		// A null type falls back to the default stored for this property, which
		// selectRegistrationType keeps up to date.
		if (registrationType == null) {
			registrationType = RegistrationTypeResolver.resolveDefaultType(propertyId);
		}

		// Must come before reloadCoordinates, which reads filter.isOnlyForwards for every
		// coordinate.
		initFilter();
		if (!isRestored()) {
			presentationMode = mode;
			myMarks = new ArrayList<>();
			loadMyMarks();
		}

		reloadCoordinates();
		updateViewModel();
		getView().bindToolbar(drawingViewModel);
	}

	/**
	 * Clears highlighting on allMarks only; own marks are not touched.
	 */
	private void clearSelection() {
		for (ChartPoint chartPoint : allMarks) {
			chartPoint.setHighlighted(false);
		}
	}

	/**
	 * Gives each view model list an empty list until updateMarkLists replaces them with the
	 * presenter's lists.
	 */
	private void initViewModel() {
		drawingViewModel = new TaskFilterState();
		drawingViewModel.setPending(new ArrayList<>());
		drawingViewModel.setActive(new ArrayList<>());
		drawingViewModel.setCompleted(new ArrayList<>());
		drawingViewModel.setOverdue(new ArrayList<>());
		drawingViewModel.setSkipped(new ArrayList<>());
		drawingViewModel.setArchived(new ArrayList<>());
		drawingViewModel.setUpcoming(new ArrayList<>());
	}

	/**
	 * Rebuilds allMarks and the status buckets from the store and leaves myMarks alone. Each
	 * coordinate costs one status lookup, and its position is truncated to int, so 12.9 becomes
	 * 12.
	 */
	private void reloadCoordinates() {
		RegistrationFilter queryFilter = createFilter();
		editable = !queryFilter.isEmpty();
		List<RegistrationCoordinate> coordinates = coordinateRepository.listCoordinates(queryFilter);

		allMarks.clear();
		doneMarks.clear();
		completedMarks.clear();

		newMarks.clear();
		publishedMarks.clear();
		rejectedMarks.clear();
		notApprovedMarks.clear();

		for (RegistrationCoordinate coordinate : coordinates) {
			// Status is read with the stored filter's onlyForwards flag, not with the query filter
			// built above.
			boolean onlyForwards = filter.isOnlyForwards();
			RegistrationStatus status = statusRepository.getRegistrationStatus(coordinate.getRegistrationId(), onlyForwards);
			Logger.logWarning("onlyForwards?" + onlyForwards + ", status:" + status);

			ChartPoint point = new ChartPoint();
			point.setX(coordinate.getX().intValue());
			point.setY(coordinate.getY().intValue());
			point.setUuid(coordinate.getRegistrationId());
			point.setHighlighted(false);
			// The parent's points are skipped because loadMyMarks supplies them. One registration
			// can own several coordinates, so several points may share one uuid.
			if (!coordinate.getRegistrationId().equals(parentRegistrationId)) {
				allMarks.add(point);
				// A status outside these six cases leaves the point in allMarks only, selectable
				// but in no bucket.
				switch (status) {
					case None:
						newMarks.add(point);
						break;
					case Done:
						doneMarks.add(point);
						break;
					case Completed:
						completedMarks.add(point);
						break;
					case Rejected:
						rejectedMarks.add(point);
						break;
					case NotApproved:
						notApprovedMarks.add(point);
						break;
					case Published:
						publishedMarks.add(point);
						break;
				}
			}
		}
	}

	private void initFilter() {
		filter = createFilter();
	}

	/**
	 * Fills myMarks with the parent registration's points on this file; with no parent the list
	 * stays empty.
	 */
	private void loadMyMarks() {
		myMarks.clear();
		if (parentRegistrationId != null) {
			RegistrationFilter myFilter = new RegistrationFilter()
				.withRegistrationId(parentRegistrationId)
				.withFileId(fileId);
			List<RegistrationCoordinate> coordinates = coordinateRepository.listCoordinates(myFilter);
			for (RegistrationCoordinate coordinate : coordinates) {
				ChartPoint point = new ChartPoint();
				point.setX(coordinate.getX().intValue());
				point.setY(coordinate.getY().intValue());
				point.setUuid(coordinate.getRegistrationId());
				point.setHighlighted(false);
				myMarks.add(point);
			}
		}
	}

	/**
	 * Starts from the filter saved for this property and type, then narrows it to the project
	 * level and this file.
	 */
	private RegistrationFilter createFilter() {
		return RegistrationFilter2.OPTIONS
			.loadFilter(propertyId.intValue(), registrationType)
			.withProjectLevelId(projectHierarchy.getProjectLevelId())
			.withFileId(fileId);
	}

	/**
	 * Runs after onTap selects a mark, showing that registration's info and opening its panel.
	 */
	private void notifyMarkChanged() {
		getView().showRegistrationInfo(drawingViewModel);
		getView().openRegistrationPanel(drawingViewModel);
	}

	/**
	 * Shows the current type's name; start and selectRegistrationType call it.
	 */
	private void updateTitle() {
		showMessage2(getString3(registrationType.getPresentationResourceId()));
	}

	private void updateViewModel() {
		// The loading flag gates multi-point placement. onTap replaces the own points unless it
		// is set, so it starts on when more than one own point already exists.
		drawingViewModel.setLoading(myMarks.size() > 1);
		drawingViewModel.setRefreshing(editable);
		updateMarkLists();
		updatePresentationMode();
		updateRegistrationTypes();
	}

	/**
	 * The view model names differ from the presenter's. Own marks go to pending, status None to
	 * overdue, done to active, rejected to upcoming, not approved to archived and published to
	 * skipped.
	 */
	private void updateMarkLists() {
		drawingViewModel.setPending(myMarks);
		drawingViewModel.setActive(doneMarks);
		drawingViewModel.setCompleted(completedMarks);
		drawingViewModel.setArchived(notApprovedMarks);
		drawingViewModel.setUpcoming(rejectedMarks);
		drawingViewModel.setOverdue(newMarks);
		drawingViewModel.setSkipped(publishedMarks);
	}

	private void updatePresentationMode() {
		drawingViewModel.setSortMode(presentationMode);
	}

	/**
	 * Rebuilds the menu labels in registrationTypes order and sets the page index to the current
	 * type's position, so Defect gives 1. A type missing from the list leaves the index unchanged.
	 */
	private void updateRegistrationTypes() {
		List<String> registationTypeNames = new ArrayList<>();
		for (int i = 0; i < registrationTypes.size(); i++) {
			RegistrationTypeEnum type = registrationTypes.get(i);
			registationTypeNames.add(type.getFilterMenuName());
			if (type == registrationType) {
				drawingViewModel.setPageIndex(i);
			}
		}
		drawingViewModel.setLabels(registationTypeNames);
	}

	// Flattens the marks into x, y pairs
	private float[] toFloatArray(List<ChartPoint> marks) {
		// Example: marks (3, 4) and (7, 8) give [3, 4, 7, 8]; restoreMarks reads this layout back.
		float[] coordinates = new float[marks.size() * 2];
		int index = 0;
		for (ChartPoint mark : marks) {
			int offset = index * 2;
			coordinates[offset] = mark.getX();
			coordinates[offset + 1] = mark.getY();
			index++;
		}
		return coordinates;
	}

	/**
	 * ShowMarks ignores taps. ChangeMarks edits own marks. Approval lets the user select other
	 * registrations, or start a new one by tapping empty space.
	 */
	public enum PresentationMode {
		ShowMarks, ChangeMarks, Approval
	}

	@Override
	public void openSelectedRegistration() {
		if (presentationMode == PresentationMode.Approval && selectedRegistrationId != null) {
			Intent intent = intentFor(RegistrationActivity.class);
			intent.putExtra("RegistrationId", selectedRegistrationId);
			startActivityForResult2(intent, 1);
		} else if (hasNewCoordinates) {
			showToast(R.string.drawing_cant_open_registration_with_new_coordinates);
		} else {
			Intent result = new Intent();
			result.putExtra("RegistrationId", selectedRegistrationId);
			setResultIntent(1, result);
		}
	}

	@Override
	protected void onInit() {
		hasNewCoordinates = false;
		doneMarks = new ArrayList<>();
		completedMarks = new ArrayList<>();
		newMarks = new ArrayList<>();
		rejectedMarks = new ArrayList<>();
		notApprovedMarks = new ArrayList<>();
		publishedMarks = new ArrayList<>();
		allMarks = new ArrayList<>();
		myMarks = new ArrayList<>();
		coordinateRepository = new BlueprintFileRepo();
		statusRepository = new ProgressListener();
		selectedRegistrationId = null;
		// This order defines the page indexes used by selectRegistrationType and updateRegistrationTypes.
		registrationTypes = new ArrayList<>();
		registrationTypes.add(RegistrationTypeEnum.Supervisory);
		registrationTypes.add(RegistrationTypeEnum.Defect);
		registrationTypes.add(RegistrationTypeEnum.PreRegistration);
		registrationTypes.add(RegistrationTypeEnum.Project);
		registrationTypes.add(RegistrationTypeEnum.QA);
		initViewModel();
	}

	@Override
	public void onTap(PointF point) {
		if (presentationMode == PresentationMode.ShowMarks) return;
		clearSelection();
		if (selectedRegistrationId != null) {
			getView().closeRegistrationPanel();
			selectedRegistrationId = null;
			drawingViewModel.setSelectedUuid(selectedRegistrationId);
		} else {
			ChartPoint nearest;
			nearest = findNearestMark(point, myMarks);
			// In Approval a nearby own mark is not removed; the tap goes on to select or place.
			if (nearest != null && presentationMode == PresentationMode.ChangeMarks) {
				myMarks.remove(nearest);
				// Removing the last mark of a registration not yet created drops it and returns to
				// Approval.
				if (myMarks.size() == 0 && hasNewCoordinates) {
					hasNewCoordinates = false;
					presentationMode = PresentationMode.Approval;
					updatePresentationMode();
				}
			} else {
				nearest = findNearestMark(point, allMarks);
				if (nearest != null) {
					UUID nearestId = nearest.getUuid();
					selectedRegistrationId = nearestId;
					setSelectedRegistration(nearestId);
					// Every point with that id is highlighted, since one registration may own
					// several.
					for (ChartPoint chartPoint : allMarks) {
						if (chartPoint.getUuid().equals(nearestId)) {
							chartPoint.setHighlighted(true);
						}
					}
					notifyMarkChanged();
				} else if (!readOnly) {
					// Outside multi-mark mode the new point replaces the existing own marks.
					if (!drawingViewModel.getLoading()) {
						myMarks.clear();
					}
					ChartPoint chartPoint = new ChartPoint();
					chartPoint.setX((int) point.x);
					chartPoint.setY((int) point.y);
					// ShowMarks already returned at the top, so only these two modes get here.
					switch (presentationMode) {
						case ChangeMarks:
							myMarks.add(chartPoint);
							break;
						case Approval:
							// A new registration needs permission for the current type at this
							// property. With it, the mode becomes ChangeMarks and
							// hasNewCoordinates is set.
							if (Permissions.hasRegistrationType(propertyId.intValue(), registrationType)) {
								presentationMode = PresentationMode.ChangeMarks;
								updatePresentationMode();
								hasNewCoordinates = true;
								myMarks.add(chartPoint);
							} else {
								showMessage2(getString3(R.string.drawing_cant_create_registration));
							}
							break;
					}

				}
			}
		}
		// Pushes the lists to the view model and redraws on every path, even when nothing changed.
		updateMarkLists();
		getView().refreshMarks(drawingViewModel);
	}

	@Override
	public void onDialogDenied(int tag) {
		if (tag == 1) {
			drawingViewModel.setLoading(true);
			getView().refreshMarks(drawingViewModel);
		}
	}

	@Override
	public void onDialogConfirmed(int tag) {
		if (tag == 1) {
			drawingViewModel.setLoading(false);
			if (myMarks.size() > 1) {
				ChartPoint chartPoint = myMarks.get(0);
				myMarks.clear();
				myMarks.add(chartPoint);
				updateMarkLists();
				getView().refreshMarks(drawingViewModel);
			}
		}
	}

	@Override
	public void loadDrawing() {
		getView().showDrawing(imagePath);
		getView().refreshMarks(drawingViewModel);
	}

	@Override
	public void onBack() {
		closeActivity(Activity.RESULT_CANCELED);
	}

	@Override
	public void cancelChangeMarks() {
		if (presentationMode == PresentationMode.ChangeMarks) {
			if (hasNewCoordinates) {
				myMarks.clear();
				hasNewCoordinates = false;
				updateMarkLists();
				presentationMode = PresentationMode.Approval;
				updatePresentationMode();
				getView().refreshMarks(drawingViewModel);
			} else {
				closeActivity(Activity.RESULT_CANCELED);
			}
		}
	}

	@Override
	public void startSync() {
		// start construction sync
		Intent intent = intentFor(SyncActivity.class);
		intent.putExtra("SyncType", SyncType.Construction);
		// Request 3 has no branch of its own in onActivityResult and gets only the common reload.
		startActivityForResult2(intent, 3);
	}

	@Override
	public void openFilter() {
		// open the registration filter
		Intent intent = intentFor(FilterActivity.class);
		intent.putExtra("RegistrationType", registrationType);
		intent.putExtra("PropertyId", propertyId);
		// Request 2 with RESULT_OK makes onActivityResult reload the stored filter.
		startActivityForResult2(intent, 2);
	}

	@Override
	public void confirmMarks() {
		if (presentationMode == PresentationMode.ChangeMarks) {
			float[] localCoordinates = toFloatArray(myMarks);
			String method;
			if (hasNewCoordinates) {
				// open RegistrationActivity with the new coordinates
				Intent intent = intentFor(RegistrationActivity.class);
				intent.putExtra("RegistrationType", registrationType);
				intent.putExtra("CustomerPropertyId", propertyId);
				intent.putExtra("ProjectLevelId", projectHierarchy.getProjectLevelId());
				intent.putExtra("DrawingFileId", fileId);
				intent.putExtra("Coordinates", localCoordinates);
				startActivityForResult2(intent, 0);
				method = "created_on_drawing";
			} else {
				Intent data = new Intent();
				data.putExtra("Coordinates", localCoordinates);
				setResultIntent(Activity.RESULT_OK, data);
				method = "added_after_creation";
			}
			HashMap<String, String> params = new HashMap<>();
			params.put("method", method);
			Logger.logEvent("registration_added_to_drawing", params);
		} else if (presentationMode == PresentationMode.ShowMarks) {
			finishView();
		}
	}

	@Override
	public void openArchive() {
		Intent intent = intentFor(FileArchiveActivity.class);
		intent.putExtra("PropertyId", propertyId);
		startActivity2(intent);
	}

	@Override
	public boolean isOnlyForwards() {
		if (filter != null) {
			return filter.isOnlyForwards();
		}
		Logger.logWarning("drawingPresenter.forwardsOnlyMode queried while forwardsFiler not yet initialized.");
		return false;
	}

	@Override
	public void setMultipleMarks(boolean b) {
		if (!b && myMarks.size() > 1) {
			showDialogRes(R.string.drawing_remove_coordinates,
				R.string.drawing_confirm_remove_coordinates,
				1);
		} else {
			drawingViewModel.setLoading(b);
		}
	}

	@Override
	public void start() {
		super.start();
		updateTitle();
	}

	@Override
	public void setNotApproved(boolean isChecked) {
		applyStatus(RegistrationStatus.NotApproved, isChecked);
	}

	@Override
	public void setRejected(boolean isChecked) {
		applyStatus(RegistrationStatus.Rejected, isChecked);
	}

	@Override
	public void onRestoreState(Bundle bundle) {
		selectedRegistrationId = (UUID) bundle.getSerializable("SelectedRegistrationId");
		registrationType = (RegistrationTypeEnum) bundle.getSerializable("RegistrationType");
		presentationMode = (PresentationMode) bundle.getSerializable("PresentationMode");
		hasNewCoordinates = bundle.getBoolean("HasNewCoordinates");
		restoreMarks(bundle, "MyCoordinates", myMarks);
	}

	@Override
	public void selectRegistrationType(int i) {
		registrationType = registrationTypes.get(i);
		RegistrationTypeResolver.saveDefaultType(registrationType);
		initFilter();
		reloadCoordinates();
		updateMarkLists();
		updateRegistrationTypes();
		getView().refreshMarks(drawingViewModel);
		updateTitle();
	}

	@Override
	public void setDone(boolean isChecked) {
		applyStatus(RegistrationStatus.Done, isChecked);
	}

	@Override
	public void setCompleted(boolean isChecked) {
		applyStatus(RegistrationStatus.Completed, isChecked);
	}

	private void setSelectedRegistration(UUID id) {
		drawingViewModel.setSelectedUuid(id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("TAG", "activity result?");
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			initFilter();
		}
		if (requestCode == 0) {
			presentationMode = PresentationMode.Approval;
			hasNewCoordinates = false;
			loadMyMarks();
		}
		selectedRegistrationId = null;
		reloadCoordinates();
		updateViewModel();
		getView().closeRegistrationPanel();
		getView().refreshMarks(drawingViewModel);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void applyStatus(RegistrationStatus status, boolean nextValue) {
		// Does nothing without a selection. The status is written with the current onlyForwards
		// flag, and the callback reloads the marks so the point shows in the list for its new
		// status.
		if (selectedRegistrationId != null) {
			boolean onlyForwards = filter.isOnlyForwards();
			Logger.logWarning("D-P.addStatus:, isFwd?" + onlyForwards);
			statusRepository.addRegistrationStatus(selectedRegistrationId, propertyId, status, nextValue, onlyForwards, () -> {
				reloadCoordinates();
				updateMarkLists();
				getView().refreshMarks(drawingViewModel);
				getView().showRegistrationInfo(drawingViewModel);
			});
		}
	}

	/**
	 * Returns the nearest mark if it lies within 20 dp divided by the view's getScale
	 * value, e.g. 10 dp at 2; otherwise null. On ties the first mark wins.
	 */
	protected ChartPoint findNearestMark(PointF point, List<ChartPoint> coords) {
		// An empty list returns null.
		double nearest = Double.MAX_VALUE;
		ChartPoint result = null;
		for (ChartPoint coord : coords) {
			PointF coordDist = new PointF(coord.getX(), coord.getY());
			float scale = getView().getScale();
			double distance = distanceInDp(point, coordDist);
			if (distance < nearest) {
				// Example at density 2 and scale 1: a mark 30 px away is 15 dp, inside the 20 dp
				// limit, so it can be chosen.
				if (distance < 20.0F / scale) {
					result = coord;
				}
				nearest = distance;
			}
		}
		return result;
	}

	/**
	 * Euclidean pixel distance divided by display density, so dx 30 and dy 40 give 50 px, or 20 dp
	 * at density 2.5.
	 */
	private double distanceInDp(PointF point, PointF coordDist) {
		float dx = coordDist.x - point.x;
		float dy = coordDist.y - point.y;
		double distance = Math.sqrt(dx * dx + dy * dy);
		double density = AjourApplication.getContext().getResources().getDisplayMetrics().density;
		return distance / density;
	}

	/**
	 * Reads the x, y pairs written by toFloatArray, ignoring an odd trailing value, so length 5
	 * gives two points. Positions are truncated to int and each point gets the parent registration
	 * id.
	 */
	private void restoreMarks(Bundle bundle, String coordinateKey, List<ChartPoint> targetList) {
		float[] coordinates = bundle.getFloatArray(coordinateKey);

		targetList.clear();
		for (int i = 0; i < coordinates.length / 2; i++) {
			ChartPoint coord = new ChartPoint();
			coord.setX((int) coordinates[i * 2]);
			coord.setY((int) coordinates[i * 2 + 1]);
			coord.setUuid(parentRegistrationId);
			targetList.add(coord);
		}
	}

	@Override
	public void onSaveState(Bundle bundle) {
		bundle.putSerializable("SelectedRegistrationId", selectedRegistrationId);
		bundle.putSerializable("RegistrationType", registrationType);
		bundle.putSerializable("PresentationMode", presentationMode);
		bundle.putBoolean("HasNewCoordinates", hasNewCoordinates);
		bundle.putFloatArray("MyCoordinates", toFloatArray(myMarks));
	}
}
