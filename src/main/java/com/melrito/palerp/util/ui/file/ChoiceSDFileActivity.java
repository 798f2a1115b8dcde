/*
 * Lets the user browse external storage and pick one file, which is handed back to the caller.
 * init lists the directory passed as the parentPath extra, or the SD root. Each tap on a directory
 * or on the Back row lists a path through FileUtils.listPath, and findAllClientConnections orders
 * the entries before they replace both file_list and the adapter's list. The field parentfilepath
 * tracks the directory one level above the one shown, and its last segment is shown in brackets on
 * the Back row, which is hidden at the top. Tapping a file ends the activity with RESULT_OK and
 * the chosen SdFileModel.
 */
package com.melrito.palerp.util.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.doman.file.SdFileModel;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择sd卡上文件的界面
 */
public class ChoiceSDFileActivity extends BaseActivity {

    private ListView sdFileListView;
    private LinearLayout sdBackLI;
    private ImageView btnBack;
    private FileAdpater fileAdapter;
    /**
     * Directory one level above the listing on screen; the Back row lists it and then trims it by
     * one segment. It stays null when init falls back to the SD root.
     */
    private String parentfilepath;
    private TextView titleName;
    private TextView return_text;

    /**
     * The same list instance is handed to the adapter after each new listing, so a click position
     * indexes the row the user sees.
     */
    private List<SdFileModel> file_list = new ArrayList<SdFileModel>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_choice_sdfile_view);
        // Views must be looked up before setListener and init run, because both use the fields
        // filled here.
        findViewById();
        setListener();
        init();
    }

    @Override protected void findViewById() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        titleName = (TextView) findViewById(R.id.title_name);
        return_text = (TextView) findViewById(R.id.return_text);
        sdBackLI = (LinearLayout) findViewById(R.id.sd_back_LI);
        sdFileListView = (ListView) findViewById(R.id.sd_file_listview);
        titleName.setText("请选择附件");
    }

    @Override protected void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Closing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                AnimationUtil.LeftIn(ChoiceSDFileActivity.this);
            }
        });
        sdBackLI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lists the stored parent first and trims afterwards; e.g. while showing
                // /storage/emulated/0/Download/x with parentfilepath /storage/emulated/0/Download,
                // this shows Download and leaves /storage/emulated/0, labelled [0].
                file_list = FileUtils.listPath(parentfilepath);
                file_list = findAllClientConnections(file_list);

                //将父路径去掉最后一级
                parentfilepath = parentfilepath.substring(0, parentfilepath.lastIndexOf(File.separator));

                // setList only swaps the reference, and notifyDataSetChanged then makes the
                // ListView redraw from it.
                fileAdapter.setList(file_list);
                fileAdapter.notifyDataSetChanged();
                return_text.setText("[" + parentfilepath
                        .substring(parentfilepath.lastIndexOf(File.separator) + 1, parentfilepath.length()) + "]");

                // Once parentfilepath reaches the parent of external storage, or trims to empty at
                // the root, the back row is hidden, so Back never climbs above it.
                if (parentfilepath.equals(Environment.getExternalStorageDirectory().getParent())
                        || TextUtils.isEmpty(parentfilepath)) {
                    sdBackLI.setVisibility(View.GONE);
                }
            }
        });

        sdFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SdFileModel sdfilemodel = file_list.get(position);
                // The tapped item's parent path becomes the new parentfilepath, because the item's
                // own path is what gets listed next.
                parentfilepath = sdfilemodel.getParentfilepath();

                if (sdfilemodel.getIsFileDirectory()) {
                    sdBackLI.setVisibility(View.VISIBLE);
                    return_text.setText("[" + parentfilepath
                            .substring(parentfilepath.lastIndexOf(File.separator) + 1, parentfilepath.length())
                                    + "]");
                    file_list = FileUtils.listPath(sdfilemodel.getFilepath());
                    file_list = findAllClientConnections(file_list);
                    fileAdapter.setList(file_list);
                    fileAdapter.notifyDataSetChanged();
                } else {
                    // putExtra here needs SdFileModel to be Parcelable or Serializable, and the
                    // caller reads it back under the key sdfilemodel.
                    Intent intent = new Intent().putExtra("sdfilemodel", sdfilemodel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override protected void init() {
        String parentPath = getIntent().getStringExtra("parentPath");
        if (!TextUtils.isEmpty(parentPath) && new File(parentPath).exists()) {
            // Drops a trailing separator before cutting off the last segment, so /a/b/ and /a/b
            // both give /a as parentfilepath while /a/b itself is listed.
            if (parentPath.lastIndexOf(File.separator) == parentPath.length() - 1) {
                // 路径以分隔符结尾时先去掉结尾分隔符，再取上一级
                parentfilepath = parentPath.substring(0, parentPath.lastIndexOf(File.separator));
                parentfilepath = parentfilepath.substring(0, parentfilepath.lastIndexOf(File.separator));
            } else {
                parentfilepath = parentPath.substring(0, parentPath.lastIndexOf(File.separator));
            }

            if (TextUtils.isEmpty(parentPath)) {
                parentPath = FileUtils.getSDRoot();
            }
            file_list = FileUtils.listPath(parentPath);
            // A path one level under the root, such as /a, trims to an empty parentfilepath and
            // also hides the Back row.
            if (parentfilepath.equals(Environment.getExternalStorageDirectory().getParent())
                    || TextUtils.isEmpty(parentfilepath)) {
                sdBackLI.setVisibility(View.GONE);
            } else {
                sdBackLI.setVisibility(View.VISIBLE);
                return_text.setText(
                        "[" + parentfilepath.substring(parentfilepath.lastIndexOf(File.separator) + 1,
                                parentfilepath.length()) + "]");
            }
        } else {
            // With no usable parentPath extra, the SD root is listed and parentfilepath is left
            // unset.
            file_list = FileUtils.listPath(FileUtils.getSDRoot());
        }

        file_list = findAllClientConnections(file_list);
        fileAdapter = new FileAdpater(this, file_list);
        sdFileListView.setAdapter(fileAdapter);
    }

    @Override protected void clickBar(View v) {

    }

    /**
     * Returns a new list: the input is copied, sorted by file name with a Chinese-locale Collator,
     * then split by getList, and the argument keeps its original order.
     */
    public List<SdFileModel> findAllClientConnections(List<SdFileModel> list) {
        List<SdFileModel> files = new ArrayList<SdFileModel>();
        files.addAll(list);
        Collections.sort(files, new Comparator<SdFileModel>() {
            public int compare(SdFileModel arg0, SdFileModel arg1) {
                String s1 = arg0.getFilename();
                String s2 = arg1.getFilename();
                Comparator<Object> com = Collator.getInstance(Locale.CHINESE);
                return com.compare(s1, s2);
            }
        });
        return getList(files);
    }

    /**
     * 文件目录进行排序，目录排在文件前面
     */
    private List<SdFileModel> getList(List<SdFileModel> list) {
        ArrayList<SdFileModel> dirlList = new ArrayList<SdFileModel>();
        ArrayList<SdFileModel> filelList = new ArrayList<SdFileModel>();
        ArrayList<SdFileModel> dirfilelList = new ArrayList<SdFileModel>();
        // A single pass keeps the name order within each group, because items are appended in
        // sorted sequence; e.g. sorted a.txt, b.jpg, docs (a directory) becomes docs, a.txt,
        // b.jpg.
        for (int i = 0; i < list.size(); i++) {
            SdFileModel file = list.get(i);
            boolean isFileDirectory = file.getIsFileDirectory();
            if (isFileDirectory) {
                dirlList.add(file);
            } else {
                filelList.add(file);
            }
        }
        dirfilelList.addAll(dirlList);
        dirfilelList.addAll(filelList);
        return dirfilelList;
    }
}
