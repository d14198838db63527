/*
 * Copies view ids from the module's generated R class into constants of this package. Each
 * constant holds the value of the R.id field of the same name, so a view looked up by it is the
 * one a layout declared with that id. The constants are kept in alphabetical order.
 */
package res.ui.cycle;

import com.well.model.R;

/** View ids of the cycle screens, by name. */
public final class IdRes2 {
  /**
   * A new id goes in its alphabetical place and must be declared in one of the module's resources,
   * or R.id has no such field and this class does not compile. Removing an id from every layout
   * breaks this class in the same way.
   */
  public static final int app_bar = R.id.app_bar;
  public static final int header = R.id.header;
  public static final int header_group = R.id.header_group;
  public static final int iv_avatar = R.id.iv_avatar;
  public static final int iv_back = R.id.iv_back;
  public static final int iv_bg = R.id.iv_bg;
  public static final int iv_certify = R.id.iv_certify;
  public static final int iv_cycle = R.id.iv_cycle;
  public static final int iv_level = R.id.iv_level;
  public static final int iv_mode = R.id.iv_mode;
  public static final int iv_more = R.id.iv_more;
  public static final int iv_noble = R.id.iv_noble;
  public static final int iv_publish = R.id.iv_publish;
  public static final int layout_comment = R.id.layout_comment;
  public static final int line = R.id.line;
  public static final int living_view = R.id.living_view;
  public static final int ll_bar = R.id.ll_bar;
  public static final int ll_image = R.id.ll_image;
  public static final int ll_notice = R.id.ll_notice;
  public static final int lock_view = R.id.lock_view;
  public static final int magic_indicator = R.id.magic_indicator;
  public static final int ntb = R.id.ntb;
  public static final int refresh_view = R.id.refresh_view;
  public static final int rv_cycle = R.id.rv_cycle;
  public static final int toolbar_layout = R.id.toolbar_layout;
  public static final int tv_browse = R.id.tv_browse;
  public static final int tv_comment = R.id.tv_comment;
  public static final int tv_content = R.id.tv_content;
  public static final int tv_count = R.id.tv_count;
  public static final int tv_follow = R.id.tv_follow;
  public static final int tv_header_desc = R.id.tv_header_desc;
  public static final int tv_header_num = R.id.tv_header_num;
  public static final int tv_header_title = R.id.tv_header_title;
  public static final int tv_info = R.id.tv_info;
  public static final int tv_name = R.id.tv_name;
  public static final int tv_notice = R.id.tv_notice;
  public static final int tv_star = R.id.tv_star;
  public static final int tv_title = R.id.tv_title;
  public static final int video_player = R.id.video_player;
  public static final int view_pager = R.id.view_pager;
}
