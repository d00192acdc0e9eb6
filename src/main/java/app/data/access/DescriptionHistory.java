/*
 * Keeps a history of entered description texts for reuse: saveRecent stamps an existing row's
 * last-use time or inserts a new row, and listRecent returns the texts from a DAO query on
 * LastUse.
 */
package app.data.access;

import app.data.dao.DescriptionDao;
import app.data.dao.DescriptionTable;

import com.dorrolin.ajourdemo.dto.Description;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class DescriptionHistory extends BaseStore implements RecentStore {

  private DescriptionDao descriptions = new DescriptionTable();

  @Override
  public void saveRecent(String description, final UUID projectLevelId) {
    // Null or empty text writes nothing.
    if (!(description == null || description.equals(""))) {
      // Matching is on the text alone, so an existing row keeps its first projectLevelId and only
      // LastUse changes.
      Description m = descriptions.findFirstWithColumns("Description = ?", new String[]{description});
      if (m != null) {
        m.setLastUse(DateTime.now());
        descriptions.update(m);
      } else {
        m = new Description();
        m.setDescription(description);
        m.setProjectLevelId(projectLevelId);
        m.setLastUse(DateTime.now());
        descriptions.insert(m);
      }
    }
  }

  @Override
  public List<String> listRecent() {
    final List<String> result = new ArrayList<String>();
    // The list keeps the order in which the DAO returns rows.
    for (Description description : descriptions.queryWhere("LastUse DESC", "100")) {
      result.add(description.getDescription());
    }
    return result;
  }
}
