/*
 * Decides whether the current user may edit a file or folder. It picks which Permissions rule
 * applies from who created the file and which company they belong to, and passes the folder and
 * the file's customer property id to that rule.
 */
package app.data.prefs;

import app.data.access.Permissions;
import app.data.access.UserLookup;
import app.data.access.UserRepository;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.File;
import com.dorrolin.ajourdemo.dto.Folder;
import com.dorrolin.ajourdemo.dto.User;

public class FilePermissions {

	public boolean canEditFile(File file, Folder folder) {
		boolean accessRight = false;
		// Compares the file creator's id with the logged-in user's id; both come from
		// AjourApplication.
		boolean ownedByme = file.getCreatedByUserId().equals(AjourApplication.getCurrentUser().getId());
		if (!ownedByme) {
			UserRepository userRepo = new UserLookup();
			User me = userRepo.findUserById(AjourApplication.getCurrentUser().getId());
			User fileOwner = userRepo.findUserById(file.getCreatedByUserId());
			// A file created by a colleague in the same company is judged only by the own-company
			// rule, and the method returns here.
			if (me.getCompanyId().equals(fileOwner.getCompanyId()))
				return Permissions.canEditFolderFileOwnCompany(folder, file.getCustomerPropertyId());
		}
		// Reached when the user created the file, or when the creator belongs to another company.
		accessRight = ownedByme
				? Permissions.canEditFolderFileOwn(folder, file.getCustomerPropertyId())
				: Permissions.canEditFolderFileOthers(folder, file.getCustomerPropertyId());
		return accessRight;
	}

	public boolean canEditFolder(Folder folder) {
		boolean accessRight = Permissions.canEditFolder(folder, folder.getCustomerPropertyId());
		return accessRight;
	}

}
