package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenlavex.indianmxplayer.R;

import java.util.List;

/**
 * The first page of Home: the folders that hold videos. A tap shows that folder's videos in
 * FolderVideosFragment, on the back stack.
 */
public class HomeFragment extends Fragment {
    public ListView listView;
    public List<FolderInfo> folders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        VideoRepository repository = new VideoRepository(getActivity());
        // getFolders() groups the videos that getAllVideos() kept on the same instance.
        repository.getAllVideos();
        folders = repository.getFolders();
        listView = view.findViewById(R.id.listview);
        listView.setAdapter(new FolderAdapter(getActivity(), folders));
        listView.setOnItemClickListener(new FolderClickListener());
        return view;
    }

    public class FolderClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FolderInfo folder = folders.get(position);
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.flContent, FolderVideosFragment.newInstance(folder.getPath(), folder.getName()))
                    .addToBackStack(null)
                    .commit();
        }
    }
}
