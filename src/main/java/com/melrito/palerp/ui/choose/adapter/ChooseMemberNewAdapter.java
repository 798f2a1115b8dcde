/*
 * Lists employees for choosing one or many, with letter section headers, avatars and check boxes,
 * and keeps the choice in ChooseMemberData's static lists instead of adapter fields. The
 * constructor turns the type code into two flags through TypeUtils: whether check boxes show and
 * whether only one member may be chosen. setChooseList, setCannotClickAndChooseList and
 * setChooseEntUserId seed that shared state before or while the list shows. getView reads it to
 * set each check box, and row clicks change it, refresh the list and report to
 * ClickByTypeListener. Rows in the locked list get no click handler.
 */
package com.melrito.palerp.ui.choose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.choose.utils.ChooseMemberData;
import com.melrito.palerp.ui.choose.utils.TypeUtils;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.CharacterParser;
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多个员工的适配器
 */
public class ChooseMemberNewAdapter extends BaseAdapter {
	/**
	 * Rows in display order; the section helpers assume it is sorted by sort letters, so equal
	 * first letters sit together.
	 */
	private List<UserModel> list = null;
	private ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	private LayoutInflater inflater;
	private Context mContext;
	private ClickByTypeListener listener;
	/**
	 * Mode code passed to TypeUtils and echoed to the listener on clicks in modes without check
	 * boxes.
	 */
	private int type = 1;
	private boolean isShowChoose = false;/* 是否显示 选择状态 */
	private boolean isSingle = false;
    /**
     * Fills in a missing sort key from the member's name when a row is first drawn.
     */
    private CharacterParser charParser ;

    /**
     * When false, no row shows a letter header, whatever its position.
     */
    private  boolean  isShowTitle = true;

	public ChooseMemberNewAdapter(Context mContext, List<UserModel> list,
			int type) {
		super();
        charParser = new CharacterParser();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		this.type = type;
		initType();
	}

    /**
     * Must run whenever type changes, because getView and the click handler read only these two
     * flags, never type itself.
     */
    private void initType(){
        isShowChoose = TypeUtils.isShowChooseMore(type);
        isSingle = TypeUtils.isSingle(type);
    }

    public boolean isShowChoose() {
		return isShowChoose;
	}

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Swaps in a new row list and redraws; the chosen members in ChooseMemberData are kept.
     */
    public void notifyDataSetChanged(List<UserModel> list) {
		this.list = list;
		notifyDataSetChanged();
    }

	/**
	 * 设置选择的数据列表
	 * @param chList
     */
	public void setChooseList(List<UserModel> chList){
        // Both lists are cleared even for null or empty input, but the view is only refreshed when
        // there was something to add.
        ChooseMemberData.getChooseList().clear();
        ChooseMemberData.getStartChooseList().clear();
        if(chList!=null && chList.size()!=0){
            for(UserModel item : chList){
                if(item!=null){
                    ChooseMemberData.getChooseList().add(item);
                    // The start list records the initial choice, which getChooseList later uses to
                    // tell what was handed in from what the user changed.
                    ChooseMemberData.getStartChooseList().add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

	/**
	 * 获取选择的列表
	 * 1、因为在选择人员列表中有此清除添加操作，所以需要做一个判断
	 * 2、有些页面在多选列表中，会因为一些原因，将已经选中的数据，从此适配器中清除掉，防止下次再进来选用穿进来的（适配器中数据缺失的列表）
	 * 3、按照此逻辑
	 * @param chList
     * @return
     */
	public List<UserModel> getChooseList(List<UserModel> chList){
		// Merges the caller's list with the current choice. Example: chList ids [1,2], start list
		// [2], choose list [3]: id 2 goes to tempList, is removed, then 3 is appended, giving
		// [1,3]. The caller's own list is changed and returned.
		if(chList!=null && chList.size()!=0){
			//先取得传进来的列表与之前默认的相同数据
			List<UserModel> tempList = new ArrayList<UserModel>();
			if(ChooseMemberData.getStartChooseList().size()!=0){
                //找出两个列表中相同的数据
                for(UserModel model : chList){
                    for(UserModel item : ChooseMemberData.getStartChooseList()){
                        // A start entry repeated with the same id adds the model twice to
                        // tempList, which removeAll handles without harm.
                        if(model!=null && item!=null && model.getId().equals(item.getId())){
                            tempList.add(model);
                        }
                    }
                }
            }
            //清除数据
            chList.removeAll(tempList);
            chList.addAll(ChooseMemberData.getChooseList());
            return chList;
        }else if(ChooseMemberData.getChooseList().size()!=0){
            // With no list from the caller, a fresh copy is returned so the caller cannot alter
            // the shared choose list through it.
            List<UserModel> chList2 = new ArrayList<UserModel>();
            for(UserModel model : ChooseMemberData.getChooseList()){
                chList2.add(model);
            }
            return chList2;
		}else{
			// Reached with a null or empty chList and an empty choice; that same value is
			// returned.
			return chList;
		}
	}

	/**
	 * 获取员工列表中，不可以点击、也不可以选中的列表
	 * @return
     */
	public List<UserModel> getCannotClickAndChooseList(){
		return ChooseMemberData.getCannotClickAndChooseList();
	}

    /**
     * 设置员工列表中，不可点击、也不可以选中的列表
     *【这个地方需要注意，如果放进来的数据，会直接被添加到选择列表中】
     * @param cannotClickAndChooseList
     */
    public void setCannotClickAndChooseList(List<UserModel> cannotClickAndChooseList){
        ChooseMemberData.getCannotClickAndChooseList().clear();
        // Locked members are also put into the choose list, so they show as checked and come back
        // from getChooseList.
        ChooseMemberData.addChooseList(cannotClickAndChooseList);
        ChooseMemberData.getCannotClickAndChooseList().addAll(cannotClickAndChooseList);
    }

	/**
	 * 设置 选择的员工
	 * @param entUserId 员工id
     */
	public void setChooseEntUserId(String entUserId,String entId){
		// Only the first row with a matching id is chosen; with check boxes it also replaces the
		// whole multi choice. The view refreshes even when no row matches.
		if(!TextUtils.isEmpty(entUserId) ){
			for(UserModel model : list){
				if(entUserId.equals(model.getId())){
					ChooseMemberData.setChooseModel(model);
					if(isShowChoose){
						ChooseMemberData.getChooseList().clear();
						ChooseMemberData.getChooseList().add(model);
					}
					break;
				}
			}
			notifyDataSetChanged();
		}
    }
	public UserModel getChooseFriend() {
		return ChooseMemberData.getChooseModel();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserModel mContent = list.get(position);
		// The sort key is computed once and stored on the model, so later section lookups can read
		// it from any row.
		if(TextUtils.isEmpty(mContent.getSortLetters())){
			mContent.setSortLetters(charParser.getSortKey(mContent.getName()));
		}
		if(mContent == null) {
			mContent = new UserModel();
        }
        ViewHolder viewHolder = null;
        // New rows inflate the layout and cache their views in a holder kept as the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oa_choose_friend_item, null);
            viewHolder.depart_lly_item = (LinearLayout)convertView.findViewById(R.id.sort_key_layout);
            viewHolder.depart_choose = (CheckBox)convertView.findViewById(R.id.depart_cb_choose);
            viewHolder.contact_list_tv_letter = (TextView)convertView.findViewById(R.id.contact_list_tv_letter);
            viewHolder.depart_icon = (ImageView)convertView.findViewById(R.id.contact_list_item_headimg);
            viewHolder.depart_name = (TextView)convertView.findViewById(R.id.contact_list_tv_name);

            convertView.setTag(viewHolder);
			L.d("创建新通讯录布局文件>>"+mContent.getName());
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


		if(TextUtils.isEmpty(mContent.getLogoUrl())){
			imageLoader.displayImage(mContent.getLogoUrl(),viewHolder.depart_icon,OptionsUtil.TaskMemberRounded());
		}else{
			// Non-empty URLs get a thumbnail query appended so the server returns an 80x80 image.
			imageLoader.displayImage(mContent.getLogoUrl()+ "?imageMogr/thumbnail/80x80", viewHolder.depart_icon, OptionsUtil.TaskMemberRounded());
		}

		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section) && isShowTitle) {
			viewHolder.contact_list_tv_letter.setVisibility(View.VISIBLE);
			viewHolder.contact_list_tv_letter.setText(mContent.getSortLetters());
		} else {
			viewHolder.contact_list_tv_letter.setVisibility(View.GONE);
		}
		viewHolder.depart_name.setText(mContent.getName());
		if(isShowChoose){
			viewHolder.depart_choose.setVisibility(View.VISIBLE);
			if(isSingle){
				if(ChooseMemberData.getChooseList().contains(mContent)){
					viewHolder.depart_choose.setChecked(true);
				}else{
					viewHolder.depart_choose.setChecked(false);
				}		
			}else{
				// In multi mode a locked member counts as checked even if the choose list lacks
				// it.
				if(ChooseMemberData.getChooseList().contains(mContent) || checkHascontains(mContent)){
					viewHolder.depart_choose.setChecked(true);
					L.d("adapte.settrue");
				}else{
					viewHolder.depart_choose.setChecked(false);
					L.d("adapte.setfalse");
				}
			}
		}else{
			viewHolder.depart_choose.setVisibility(View.GONE);
			// Without check boxes the match is by identity against the single chosen model; the
			// hidden box still gets a state.
			if(mContent == ChooseMemberData.getChooseModel()){
				viewHolder.depart_choose.setChecked(true);
			}else{
				viewHolder.depart_choose.setChecked(false);
			}
		}	
		final UserModel finalContent = mContent;
		// Locked rows are made unclickable and get no handler below.
		viewHolder.depart_lly_item.setClickable(checkHascontains(mContent)?false:true);
		if(!checkHascontains(mContent)){
			viewHolder.depart_lly_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					L.d("点击--》","点击条目");
					if(isSingle){
						if(isShowChoose){
							// Clicking the chosen row again clears the choice; any other row
							// replaces it. The listener gets -1000 to mark a check box change
							// instead of the type code.
							if(ChooseMemberData.getChooseModel()== finalContent ){
								ChooseMemberData.getChooseList().clear();
								ChooseMemberData.setChooseModel(null);
							}else{
								ChooseMemberData.getChooseList().clear();
								ChooseMemberData.getChooseList().add(finalContent);
								ChooseMemberData.setChooseModel(finalContent);
							}
							notifyDataSetChanged();
							if(listener!=null){
								listener.onClick(-1000, finalContent);
							}
						}else{
							// Without check boxes a click picks the member and hands the adapter's
							// type to the listener.
							ChooseMemberData.setChooseModel(finalContent);
							notifyDataSetChanged();
							if(listener!=null){
								listener.onClick(type, finalContent);
							}
						}								
					}else{
						if(isShowChoose){
							//不可点击列表中的条目只能被选中，不能取消选中
							if(ChooseMemberData.getCannotClickAndChooseList().contains(finalContent)){
								if(!ChooseMemberData.getChooseList().contains(finalContent)){
									// New choices go to the front, so the newest pick comes first
									// in the choose list.
									ChooseMemberData.getChooseList().add(0, finalContent);
									if(listener!=null){ listener.onClick(-1000, finalContent);}
									notifyDataSetChanged();
								}
							}else{
								// Other rows toggle: removed when chosen, added at the front when
								// not, and the listener is told either way.
								if(ChooseMemberData.getChooseList().contains(finalContent)){
									ChooseMemberData.getChooseList().remove(finalContent);
								}else{
									ChooseMemberData.getChooseList().add(0, finalContent);
								}
								if(listener!=null){ listener.onClick(-1000, finalContent);}
								notifyDataSetChanged();
							}
						}							    	
					}
				}
			});
		}

		return convertView;
	}
	
	/**
	 * Membership here uses equals, while single mode click handling compares the chosen model with
	 * ==.
	 */
	private boolean checkHascontains(final UserModel mContent){
		boolean isContains = false;
		// Every entry of the locked list is compared until one matches; an empty list gives false.
		if(ChooseMemberData.getCannotClickAndChooseList().size()>=1){
			for(UserModel checkModel:ChooseMemberData.getCannotClickAndChooseList()){
				if(mContent.equals(checkModel)){
					isContains = true;
					break;
				}
			}
		}
		return isContains;
	}

	/**
	 * Scans rows in order and returns the first whose upper-cased first sort letter equals
	 * section, or -1 if none does.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		// Returns the first sort character as an int, not upper-cased, for getPositionForSection
		// to match.
		return list.get(position).getSortLetters().charAt(0);
	}

	class ViewHolder {
        TextView contact_list_tv_letter,depart_name;
        ImageView depart_icon;
        CheckBox 	depart_choose;
        LinearLayout depart_lly_item;
	}
	
	/**
	 * 设置点击属性的监听
	 * @param listener
	 */
	public void setClickByTypeListener(ClickByTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * type is -1000 for check box changes, otherwise the adapter's mode code.
	 */
	public interface ClickByTypeListener{
		void onClick(int type, UserModel person);
	}

}
