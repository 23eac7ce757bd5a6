/*
 * Reads the duration once in onCreate, finishing with a toast when the file cannot be parsed or
 * has no length, and fills the fields with the full range. cut checks the typed seconds against
 * that duration, turns each bound into a sample index with sampleAt and writes only those samples.
 * Media read by MovieCreator has each track clipped on its own, with video moved back to a sync
 * sample; mp3 frames are copied raw, read from after any ID3 tag.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.mp4parser.muxer.DataSource;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * Cuts the clip or song named by EXTRA_VIDEO_PATH between a start and an end, in seconds, and
 * saves the cut in the save folder: mp4, m4a and 3gp through mp4parser's muxer, mp3 frame by frame.
 */
public class TrimmerActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    File source;
    double length;
    EditText startField;
    EditText endField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        try {
            source = new File(getIntent().getStringExtra(EXTRA_VIDEO_PATH));
            length = isMp3() ? lengthOf(mp3Track()) : lengthOf(MovieCreator.build(source.getPath()));
            // The test is negated so that NaN, which compares false with everything, is refused
            // along with zero.
            if (!(length > 0)) {
                throw new IOException("no samples in " + source);
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.toast_cannot_read_file, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvFileName)).setText(source.getName());
        ((TextView) findViewById(R.id.tvLength)).setText(getString(R.string.label_length, seconds(length)));
        startField = (EditText) findViewById(R.id.etStart);
        endField = (EditText) findViewById(R.id.etEnd);
        startField.setText(seconds(0));
        // Flooring to hundredths keeps the shown end within length: 2.347 would format as 2.35 and
        // fail the end > length check, so 2.34 is shown instead.
        endField.setText(seconds(Math.floor(length * 100) / 100));
        findViewById(R.id.btnCut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
    }

    void cut() {
        double start;
        double end;
        try {
            start = Double.parseDouble(startField.getText().toString());
            end = Double.parseDouble(endField.getText().toString());
        } catch (NumberFormatException e) {
            // Setting both bounds to -1 sends an unparsable entry to the range refusal below.
            start = end = -1;
        }
        if (start < 0 || start >= end || end > length) {
            Toast.makeText(this, R.string.toast_bad_range, Toast.LENGTH_SHORT).show();
            return;
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File folder = new File(AppState.videoDirectory);
        folder.mkdirs();
        // The cut keeps the source's base name and extension with the bounds between them, e.g.
        // clip.mp4 cut from 0.7 to 1.5 becomes clip_0.70-1.50.mp4.
        File cut = new File(folder, name.substring(0, dot) + "_" + seconds(start) + "-" + seconds(end) + name.substring(dot));
        try (FileOutputStream out = new FileOutputStream(cut)) {
            if (isMp3()) {
                Track track = mp3Track();
                List<Sample> samples = track.getSamples();
                // The sub-list runs from the first frame at or after start up to, but not
                // including, the first at or after end; the output holds only these frames and no
                // tag.
                for (Sample sample : samples.subList((int) sampleAt(track, start), (int) sampleAt(track, end))) {
                    sample.writeTo(out.getChannel());
                }
            } else {
                Movie movie = MovieCreator.build(source.getPath());
                Movie clipped = new Movie();
                for (Track track : movie.getTracks()) {
                    long from = sampleAt(track, start);
                    long[] syncSamples = track.getSyncSamples();
                    if (syncSamples != null && syncSamples.length > 0) {
                        // a video cut has to begin on a sync sample (numbered from 1)
                        long keyFrame = 0;
                        // With the sync numbers ascending, the last one not after from wins: sync
                        // samples 1, 16, 31 and from 21 give keyFrame 15, counted from 0. keyFrame
                        // starts at 0, so the cut still has a start when no listed sync comes at
                        // or before from.
                        for (long sync : syncSamples) {
                            if (sync - 1 <= from) {
                                keyFrame = sync - 1;
                            }
                        }
                        from = keyFrame;
                    }
                    // Each track gets its own bounds, so sound starts at start while video starts
                    // at its key frame, which makes the video track longer.
                    clipped.addTrack(new ClippedTrack(track, from, sampleAt(track, end)));
                }
                new DefaultMp4Builder().build(clipped).writeContainer(out.getChannel());
            }
        } catch (IOException e) {
            // The try has already closed the stream; the partial file is removed so a failed cut
            // leaves nothing in the folder.
            cut.delete();
            Toast.makeText(this, R.string.toast_cannot_read_file, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.toast_cut_saved, cut.getPath()), Toast.LENGTH_LONG).show();
    }

    /**
     * The choice rests on the extension alone, case-insensitive; Locale.US keeps the lowercasing
     * the same in any device language.
     */
    boolean isMp3() {
        return source.getName().toLowerCase(Locale.US).endsWith(".mp3");
    }

    Track mp3Track() throws IOException {
        DataSource song = new FileDataSourceImpl(source);
        ByteBuffer head = song.map(0, 10);
        // The size sits in bytes 6 to 9: bytes 0, 0, 2, 1 give (2 << 7) | 1 = 257, so the frames
        // start at byte 267.
        if (head.get(0) == 'I' && head.get(1) == 'D' && head.get(2) == '3') {
            // the frames follow the ID3v2 tag: its 10-byte header, then its size in 7-bit bytes
            song.position(10 + ((head.get(6) & 0x7f) << 21 | (head.get(7) & 0x7f) << 14 | (head.get(8) & 0x7f) << 7 | head.get(9) & 0x7f));
        }
        return new MP3TrackImpl(song);
    }

    static double lengthOf(Track track) {
        // Duration is counted in timescale units, so a track of 88200 units at a timescale of
        // 44100 lasts 2.0 s.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    static double lengthOf(Movie movie) {
        double longest = 0;
        for (Track track : movie.getTracks()) {
            longest = Math.max(longest, lengthOf(track));
        }
        return longest;
    }

    /** The number of the first sample that begins at or after the given second. */
    static long sampleAt(Track track, double second) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        int sample = 0;
        // Adds sample durations until the total reaches the second: with four 512-unit samples at
        // timescale 1024 (0.5 s each) and second 1.0, the loop stops after two and returns 2;
        // second 0 returns 0, and a second past the end returns the sample count.
        for (double time = 0; sample < durations.length && time < second; sample++) {
            time += durations[sample] / timescale;
        }
        return sample;
    }

    static String seconds(double value) {
        // Locale.US keeps a dot as the decimal sign, so the text parses back with
        // Double.parseDouble and file names stay the same on every device.
        return String.format(Locale.US, "%.2f", value);
    }
}
