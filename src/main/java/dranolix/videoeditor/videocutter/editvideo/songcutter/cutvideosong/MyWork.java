/*
 * Reads the save folder once when created, sorts its entries by modification time and shows their
 * names in a list whose positions match the sorted files. A tap builds a view intent whose type
 * comes from the file's extension.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * Lists the cuts in the save folder, newest first; a tap opens one in a viewer.
 */
public class MyWork extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        File[] files = new File(AppState.videoDirectory).listFiles();
        // listFiles gives null when the folder is missing or cannot be read; that becomes an empty
        // list, and the empty view is shown.
        final List<File> cuts = new ArrayList<File>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        Collections.sort(cuts, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so larger times come first: a file changed at 2000 ms
                // sorts before one changed at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<String>();
        for (File cut : cuts) {
            names.add(cut.getName());
        }

        ListView list = (ListView) findViewById(R.id.lvMyWork);
        list.setEmptyView(findViewById(R.id.tvNoWork));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File cut = cuts.get(position);
                String name = cut.getName();
                // Takes the text after the last dot and lowercases it, e.g. CLIP.MP4 gives mp4 and
                // then video/mp4; a name without a dot uses the whole name.
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(cut), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                startActivity(intent);
            }
        });
    }
}
