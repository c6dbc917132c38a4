/*
 * Runs MapSnapshotComponent under Robolectric with native graphics, so the snapshot's bitmap and
 * file are real. Each test builds a component in a fresh activity, calls takeSnapshot with JSON
 * options, and checks the single answer taken from RecordingCallback. The tests cover a saved png,
 * a jpeg, a save path that fails or is missing, and a map that has no picture.
 */
package com.kj.kjmapsnapshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.RecordingCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapSnapshotComponentTest {
    /**
     * Each test gets its own folder, deleted afterwards, for savePath.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final RecordingCallback callback = new RecordingCallback();

    /**
     * createView builds the host view. layOut places it as the activity's content and runs the
     * main looper so the view gets a size. Without layout the view is 0 by 0, which the last test
     * relies on.
     */
    private MapSnapshotComponent component(boolean createView, boolean layOut) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapSnapshotComponent component = new MapSnapshotComponent(new UniSDKInstance(page), new AbsVContainer(), new AbsComponentData());
        if (createView) {
            component.createView();
        }
        if (layOut) {
            page.setContentView(component.getHostView());
            ShadowLooper.idleMainLooper();
        }
        return component;
    }

    /**
     * Passes the options as a parsed JSON object and waits for the next answer.
     */
    private JSONObject snapshot(MapSnapshotComponent component, String options) {
        component.takeSnapshot(JSON.parseObject(options), callback);
        return callback.next();
    }

    @Test
    public void takeSnapshotSavesThePictureOfTheMap() {
        MapSnapshotComponent component = component(true, true);
        String dir = new File(folder.getRoot(), "shots").getPath();
        JSONObject answer = snapshot(component, "{\"savePath\":\"" + dir + "\",\"format\":\"png\"}");
        // State 1 means a picture was taken; result reports whether the file was written.
        assertEquals(1, answer.getIntValue("state"));
        assertTrue(answer.getBooleanValue("result"));
        File file = new File(answer.getString("filePath"));
        // The name must be exactly seventeen digits then ".png", placed directly in savePath. The
        // name is the assertion's message, so a failure shows it.
        assertTrue(file.getName(), file.getName().matches("\\d{17}\\.png") && file.getParent().equals(dir));
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        // The saved picture has the same pixel size as the laid-out view.
        assertEquals(component.getHostView().getWidth(), picture.getWidth());
        assertEquals(component.getHostView().getHeight(), picture.getHeight());
    }

    @Test
    public void otherFormatsAreWrittenAsJpeg() throws Exception {
        JSONObject answer = snapshot(component(true, true),
                "{\"savePath\":\"" + folder.getRoot() + "\",\"format\":\"jpeg\",\"quality\":50}");
        // Reads only the first two bytes of the file.
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(answer.getString("filePath")).toPath()), 2);
        // FF D8 is the start-of-image marker of every JPEG file, so "jpeg" with quality 50 must be
        // written as JPEG, not png.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
    }

    @Test
    public void aSavePathThatCannotBeWrittenOrIsMissingAnswersFalse() throws Exception {
        // A path under a regular file cannot become a directory, so the write fails.
        String blocked = folder.newFile("plain-file").getPath() + "/shots";
        JSONObject answer = snapshot(component(true, true), "{\"savePath\":\"" + blocked + "\",\"format\":\"png\"}");
        assertEquals(false, answer.getBooleanValue("result"));
        // A failed write still answers state 1, but with result false and an empty filePath.
        assertEquals("", answer.getString("filePath"));
        // No savePath at all also answers state 1 and result false.
        JSONObject noPath = snapshot(component(true, true), "{\"format\":\"png\"}");
        assertEquals(1, noPath.getIntValue("state"));
        assertEquals(false, noPath.getBooleanValue("result"));
    }

    @Test
    public void noMapPictureAnswersStateZeroWithTheError() {
        String options = "{\"savePath\":\"" + folder.getRoot() + "\"}";
        // A view that was never created and a view that was never laid out both answer state 0.
        // Only the second has a fixed error text.
        JSONObject neverCreated = snapshot(component(false, false), options);
        assertEquals(0, neverCreated.getIntValue("state"));
        assertNotNull(neverCreated.getString("error"));
        JSONObject notLaidOut = snapshot(component(true, false), options);
        assertEquals(0, notLaidOut.getIntValue("state"));
        assertEquals("bitmap为null", notLaidOut.getString("error"));
    }
}
