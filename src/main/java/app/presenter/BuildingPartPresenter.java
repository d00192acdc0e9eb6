/*
 * Loads one building part of a property, passes it to the view as six rows, and handles the
 * actions started from those rows. loadBuildingPart records the property id and sorts the part's
 * linked files into drawings, photos and documents. It also builds responsible-user and
 * instructions rows from the part record and binds the adapter. openFile chooses between the
 * system file opener and the in-app viewer, and showContacts, startSync and openSimpleViewer
 * launch other screens through intents. customerPropertyId is set only by loadBuildingPart, so
 * showContacts sends 0 if it is called first.
 */
package app.presenter;

import android.content.Intent;
import android.os.Bundle;

import app.data.access.CompanyDirectory;
import app.data.access.CompanyStore;
import app.data.access.FileManager;
import app.data.access.FileStore;
import app.data.access.UserLookup;
import app.data.access.UserRepository;
import app.data.dao.BuildingPartDataFileMapper;
import app.data.dao.BuildingPartDataMapper;
import app.data.prefs.FileOpener;
import app.data.prefs.ImageKind;
import app.ui.adapter.BuildingPartDataAdapter;
import app.ui.presenter.view.TextInputView;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.BuildingPartData;
import com.dorrolin.ajourdemo.dto.BuildingPartDataFile;
import com.dorrolin.ajourdemo.dto.BuildingPartDataInstructions;
import com.dorrolin.ajourdemo.dto.BuildingPartDataResponsible;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.FileDocuments;
import com.dorrolin.ajourdemo.dto.FileDrawings;
import com.dorrolin.ajourdemo.dto.FilePhotos;
import com.dorrolin.ajourdemo.dto.FileType;
import com.dorrolin.ajourdemo.sync.SyncType;
import com.dorrolin.ajourdemo.ui.activity.ProjectContactsActivity;
import com.dorrolin.ajourdemo.ui.activity.SimpleViewerActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;

import java.util.List;
import java.util.UUID;

public class BuildingPartPresenter extends BasePresenter<TextInputView> implements RegistrationFilterView {
    private UserRepository userRepository;
    private BuildingPartDataMapper buildingPartRepository;
    private FileStore fileRepository;
    private BuildingPartDataAdapter adapter;
    private CompanyStore companyRepository;
    private BuildingPartDataFileMapper partFileRepository;
    /**
     * Property of the last loaded part, written by loadBuildingPart and read by showContacts.
     */
    private int customerPropertyId;


    /**
     * Each repository is a fresh concrete instance made here, while the adapter is created again
     * on each load.
     */
    public BuildingPartPresenter(TextInputView view, Bundle savedInstanceState){
        super(view, savedInstanceState);
        this.buildingPartRepository = new BuildingPartDataMapper();
        this.partFileRepository = new BuildingPartDataFileMapper();
        this.fileRepository = new FileManager();
        this.userRepository = new UserLookup();
        this.companyRepository = new CompanyDirectory();
    }

    @Override
    public String getCompanyName() {
        UUID userUuid = AjourApplication.getCurrentUser().getId();

        // Two lookups: the current user's id gives the user record, whose company id then gives
        // the company and its name.
        int companyId = userRepository.findUserById(userUuid).getCompanyId();
        return companyRepository.findCompany(companyId).getName();
    }

    @Override
    public void loadBuildingPart(Integer buildingPartId, Integer propertyId) {
        this.customerPropertyId = propertyId;
        try{
            // A new adapter on every call, so a reload replaces the rows instead of appending to
            // earlier ones.
            this.adapter = new BuildingPartDataAdapter(this);
            List<BuildingPartDataFile> partFiles = partFileRepository.findByBuildingPartAndProperty(buildingPartId, propertyId);

            FileDrawings drawings = new FileDrawings();
            FilePhotos photos = new FilePhotos();
            FileDocuments documents = new FileDocuments();

            // With no linked files, the three groups stay empty but are still added as rows below.
            if(partFiles.size() > 0){
                for (BuildingPartDataFile partFile : partFiles) {
                    // Links whose file id has no stored file are skipped.
                    File file = fileRepository.findFile(partFile.getFileId());
                    if (file != null) {
                        // Each file goes to the group matching its type, and a type other than
                        // these three puts it in no group.
                        if(partFile.getFileType().equals(FileType.FileDrawing)){
                            drawings.add(file);
                        }
                        if(partFile.getFileType().equals(FileType.FilePhoto)){
                            photos.add(file);
                        }
                        if(partFile.getFileType().equals(FileType.FileDocument)){
                            documents.add(file);
                        }
                    }
                }
            }

            // If this lookup or any earlier step throws, the catch only prints the trace and the
            // view is never bound.
            BuildingPartData item = buildingPartRepository.findByIdAndProperty(buildingPartId,propertyId);

            BuildingPartDataResponsible buildingPartDataResponsible = new BuildingPartDataResponsible(
                    item.getWarrantyResponsibleUser(),
                    item.getResponsibleUser());

            BuildingPartDataInstructions buildingPartDataInstructions =
                    new BuildingPartDataInstructions(
                            item.getSupplyName(),
                            item.getSupplyGoodOperatingBehaviour(),
                            item.getLifespan(),
                            item.getLifespanType());


            // Rows are added in a fixed order: part data, responsible users, instructions,
            // drawings, photos, documents.
            adapter.addItem(item);
            adapter.addItem(buildingPartDataResponsible);
            adapter.addItem(buildingPartDataInstructions);
            adapter.addItem(drawings);
            adapter.addItem(photos);
            adapter.addItem(documents);

            getView().bindText(adapter);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getUserName() {
        UUID userUuid = AjourApplication.getCurrentUser().getId();
        // The name comes from the repository by the current user's id.
        return userRepository.getNameById(userUuid);
    }

    @Override
    public void startSync() {
        Intent intent = intentFor(SyncActivity.class);
        // The sync screen receives SyncType.Maintenance under the key "SyncType".
        intent.putExtra("SyncType", SyncType.Maintenance);
        startActivity2(intent);
    }

    @Override
    public void closeScreen() {
        getView().closeScreen();
    }

    @Override
    public void openFile(UUID fileId, ImageKind fileKind) {
        File file = fileRepository.findFile(fileId);

        // Shows the error. A missing file returns; a file without this kind still opens, and the
        // viewer shows the kind that is there.
        if (file == null || !fileRepository.isAvailableFor(file, fileKind)) {
            getView().showToast(R.string.bpd_file_not_found);
            if (file == null)
                return;
        }

        // Only an Original PDF goes to FileOpener. Any other case, for example a Thumbnail of a
        // PDF or an Original JPEG, opens in the in-app viewer by id.
        String mimeType = file.getMimeType();
        if (fileKind == ImageKind.Original && mimeType.equals("application/pdf")) {
            FileOpener.openFile(file, fileKind);
        } else {
            openSimpleViewer(fileId);
        }
    }

    /**
     * The responsible users' row opens the contacts of the part's property.
     */
    @Override
    public void showContacts() {
        Intent intent = intentFor(ProjectContactsActivity.class);
        // Sends the property recorded by the last loadBuildingPart under "CustomerPropertyId".
        intent.putExtra("CustomerPropertyId", customerPropertyId);
        startActivity2(intent);
    }

    private void openSimpleViewer(UUID fileId) {
        Intent intent = intentFor(SimpleViewerActivity.class);
        // Only the file's UUID is passed, under "FileId".
        intent.putExtra("FileId", fileId);
        startActivity2(intent);
    }
}
