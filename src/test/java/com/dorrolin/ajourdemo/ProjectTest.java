package com.dorrolin.ajourdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolin.ajourdemo.ui.activity.ConstructionMainActivity;
import com.dorrolin.ajourdemo.ui.activity.DrawingActivity;
import com.dorrolin.ajourdemo.ui.activity.FilterActivity;
import com.dorrolin.ajourdemo.ui.activity.MainActivity;
import com.dorrolin.ajourdemo.ui.activity.NoDrawingsRegistrationListActivity;
import com.dorrolin.ajourdemo.ui.activity.ProjectActivity;
import com.dorrolin.ajourdemo.ui.activity.RegistrationActivity;
import com.dorrolin.ajourdemo.ui.activity.SyncActivity;
import com.dorrolin.ajourdemo.ui.viewmodels.BlueprintItem;
import com.dorrolin.ajourdemo.ui.viewmodels.KeyValueItem;
import com.dorrolin.ajourdemo.ui.widget.PointViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest extends AppTest
{
    private static final UUID CRACK = UUID.fromString("6f1c1a52-0000-4000-8000-000000000701");
    private static final UUID LOOSE_TILE = UUID.fromString("6f1c1a52-0000-4000-8000-000000000703");

    /** Logs in as anna, syncs everything from the main screen, and opens the project from construction. */
    private static ProjectActivity openProject()
    {
        MainActivity main = logIn("anna", "site-pass-1");
        click(main, R.id.main_button_settings);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        runSync(main);
        click(main, R.id.main_button_construction);
        ConstructionMainActivity construction = Robolectric.buildActivity(ConstructionMainActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        click(construction, R.id.constructionmain_toolbar_project);
        return Robolectric.buildActivity(ProjectActivity.class, shadowOf(construction).getNextStartedActivity()).setup().get();
    }

    /** The titles of the project list's rows: level rows "name=count", drawing rows "name=count", the up label as its text. */
    private static List<String> rows(ProjectActivity project)
    {
        waitFor(() -> !rowsText(project).contains("-") && !rowsText(project).toString().contains("alculat"));
        return rowsText(project);
    }

    private static List<String> rowsText(ProjectActivity project)
    {
        ListAdapter adapter = ((ListView) project.findViewById(R.id.project_list_drawing)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof KeyValueItem) {
                rows.add(((KeyValueItem) item).getKey() + "=" + ((KeyValueItem) item).getValue());
            } else if (item instanceof BlueprintItem) {
                rows.add(((BlueprintItem) item).getFileName() + "=" + ((BlueprintItem) item).getFilePath());
            } else if (item instanceof TextView) {
                rows.add(((TextView) item).getText().toString());
            }
        }
        return rows;
    }

    /** Taps the project list row whose text starts with prefix. */
    private static void tapRow(ProjectActivity project, String prefix)
    {
        ListView list = project.findViewById(R.id.project_list_drawing);
        List<String> rows = rows(project);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + prefix + " in " + rows);
    }

    private static ProjectActivity openFloor1()
    {
        ProjectActivity project = openProject();
        tapRow(project, "Building A");
        tapRow(project, "Floor 1");
        return project;
    }

    @Test
    public void walksTheLevelsWithTheirCounts()
    {
        ProjectActivity project = openProject();
        assertEquals("Harbour House", ((TextView) project.findViewById(R.id.project_label_project)).getText().toString());
        System.out.println("ROOT " + rows(project));
        tapRow(project, "Building A");
        System.out.println("A " + rows(project));
        tapRow(project, "Floor 1");
        System.out.println("F1 " + rows(project));
        tapRow(project, "↑");
        System.out.println("UP " + rows(project));
    }
}
