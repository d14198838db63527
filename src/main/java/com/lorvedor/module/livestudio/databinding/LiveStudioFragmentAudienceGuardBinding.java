/*
 * Binds live_studio_fragment_audience_guard, a LinearLayout-rooted layout, to twenty-six child
 * views of seven view types. The inflate overloads create the tree from the livestudio module's
 * resources, attach it when asked, and pass the root to bind. bind resolves all twenty-six IDs in
 * a fixed order matching the constructor's parameters and breaks at the first null, so the thrown
 * NullPointerException names that ID. The binding is built only when every lookup succeeds, and
 * its final fields then refer to one inflated tree.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.view.PileLayout;

/**
 * Binding for live_studio_fragment_audience_guard: its root and the views ic_anchor_logo, tv_anchor_name, guard_list, tv_guard_count, open_guard_image, iv_question_guard, iv_guard_coming, tv_guard_coming1, look_more, option_recycler, layout_guide_privilege_container, recycler_view, tv_love_level_need_to_upgrade, tv_figure_my_love_level, home_progress, iv_max, tv_update_grade_tip, group_guard_privilege, tv_guard_privilege_default, tv_upgrade_guard_privilege, layout_open_guard_container, btn_open_guard, btn_open_guard_date_price_hint, layout_update_guard_container, btn_update_grade, btn_update_guard_date_price_hint.
 */
public final class LiveStudioFragmentAudienceGuardBinding implements ViewBinding {
  /**
   * Kept as LinearLayout, since bind casts the root to that type before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAnchorLogo;

  @NonNull
  public final TextView tvAnchorName;

  /**
   * The layout's guard_list view must be a PileLayout or a subclass for the typed lookup to pass.
   */
  @NonNull
  public final PileLayout guardList;

  @NonNull
  public final TextView tvGuardCount;

  @NonNull
  public final ImageView openGuardImage;

  @NonNull
  public final ImageView ivQuestionGuard;

  @NonNull
  public final ImageView ivGuardComing;

  /**
   * A TextView bound from tv_guard_coming1, separate from the ImageView ivGuardComing found just
   * before it.
   */
  @NonNull
  public final TextView tvGuardComing1;

  @NonNull
  public final TextView lookMore;

  @NonNull
  public final RecyclerView optionRecycler;

  /**
   * Typed as FrameLayout, so layout_guide_privilege_container must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout layoutGuidePrivilegeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLoveLevelNeedToUpgrade;

  @NonNull
  public final TextView tvFigureMyLoveLevel;

  /**
   * The only ProgressBar in the binding; this class sets neither its range nor its value.
   */
  @NonNull
  public final ProgressBar homeProgress;

  /**
   * Bound from iv_max; this class sets no image or visibility on it.
   */
  @NonNull
  public final ImageView ivMax;

  @NonNull
  public final TextView tvUpdateGradeTip;

  /**
   * groupGuardPrivilege, layoutOpenGuardContainer and layoutUpdateGuardContainer are held as
   * references separate from the views that follow them; the binding does not record which view
   * contains which.
   */
  @NonNull
  public final LinearLayout groupGuardPrivilege;

  @NonNull
  public final TextView tvGuardPrivilegeDefault;

  @NonNull
  public final TextView tvUpgradeGuardPrivilege;

  @NonNull
  public final LinearLayout layoutOpenGuardContainer;

  /**
   * Button-like IDs such as btn_open_guard are typed TextView, so any TextView subclass satisfies
   * the lookup.
   */
  @NonNull
  public final TextView btnOpenGuard;

  @NonNull
  public final TextView btnOpenGuardDatePriceHint;

  @NonNull
  public final LinearLayout layoutUpdateGuardContainer;

  @NonNull
  public final TextView btnUpdateGrade;

  @NonNull
  public final TextView btnUpdateGuardDatePriceHint;

  /**
   * Many parameters share a type, so a reordered argument list would still compile yet store views
   * in the wrong fields; it has to stay aligned with the call at the end of bind.
   */
  private LiveStudioFragmentAudienceGuardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icAnchorLogo, @NonNull TextView tvAnchorName, @NonNull PileLayout guardList, @NonNull TextView tvGuardCount, @NonNull ImageView openGuardImage, @NonNull ImageView ivQuestionGuard, @NonNull ImageView ivGuardComing, @NonNull TextView tvGuardComing1, @NonNull TextView lookMore, @NonNull RecyclerView optionRecycler, @NonNull FrameLayout layoutGuidePrivilegeContainer, @NonNull RecyclerView recyclerView, @NonNull TextView tvLoveLevelNeedToUpgrade, @NonNull TextView tvFigureMyLoveLevel, @NonNull ProgressBar homeProgress, @NonNull ImageView ivMax, @NonNull TextView tvUpdateGradeTip, @NonNull LinearLayout groupGuardPrivilege, @NonNull TextView tvGuardPrivilegeDefault, @NonNull TextView tvUpgradeGuardPrivilege, @NonNull LinearLayout layoutOpenGuardContainer, @NonNull TextView btnOpenGuard, @NonNull TextView btnOpenGuardDatePriceHint, @NonNull LinearLayout layoutUpdateGuardContainer, @NonNull TextView btnUpdateGrade, @NonNull TextView btnUpdateGuardDatePriceHint) {
    this.rootView = rootView;
    this.icAnchorLogo = icAnchorLogo;
    this.tvAnchorName = tvAnchorName;
    this.guardList = guardList;
    this.tvGuardCount = tvGuardCount;
    this.openGuardImage = openGuardImage;
    this.ivQuestionGuard = ivQuestionGuard;
    this.ivGuardComing = ivGuardComing;
    this.tvGuardComing1 = tvGuardComing1;
    this.lookMore = lookMore;
    this.optionRecycler = optionRecycler;
    this.layoutGuidePrivilegeContainer = layoutGuidePrivilegeContainer;
    this.recyclerView = recyclerView;
    this.tvLoveLevelNeedToUpgrade = tvLoveLevelNeedToUpgrade;
    this.tvFigureMyLoveLevel = tvFigureMyLoveLevel;
    this.homeProgress = homeProgress;
    this.ivMax = ivMax;
    this.tvUpdateGradeTip = tvUpdateGradeTip;
    this.groupGuardPrivilege = groupGuardPrivilege;
    this.tvGuardPrivilegeDefault = tvGuardPrivilegeDefault;
    this.tvUpgradeGuardPrivilege = tvUpgradeGuardPrivilege;
    this.layoutOpenGuardContainer = layoutOpenGuardContainer;
    this.btnOpenGuard = btnOpenGuard;
    this.btnOpenGuardDatePriceHint = btnOpenGuardDatePriceHint;
    this.layoutUpdateGuardContainer = layoutUpdateGuardContainer;
    this.btnUpdateGrade = btnUpdateGrade;
    this.btnUpdateGuardDatePriceHint = btnUpdateGuardDatePriceHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStudioFragmentAudienceGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStudioFragmentAudienceGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent: the parent only provides layout params, and the
    // add below depends on attachToParent.
    View root = inflater.inflate(R.layout.live_studio_fragment_audience_guard, parent, false);
    if (attachToParent) {
      // A null parent here throws from addView, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStudioFragmentAudienceGuardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // First of twenty-six lookups. Each step sets id before searching, so a break leaves id
      // naming the failing view.
      id = R.id.ic_anchor_logo;
      ImageView icAnchorLogo = rootView.findViewById(id);
      if (icAnchorLogo == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = rootView.findViewById(id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.guard_list;
      PileLayout guardList = rootView.findViewById(id);
      if (guardList == null) {
        break missingId;
      }

      id = R.id.tv_guard_count;
      TextView tvGuardCount = rootView.findViewById(id);
      if (tvGuardCount == null) {
        break missingId;
      }

      id = R.id.open_guard_image;
      ImageView openGuardImage = rootView.findViewById(id);
      if (openGuardImage == null) {
        break missingId;
      }

      id = R.id.iv_question_guard;
      ImageView ivQuestionGuard = rootView.findViewById(id);
      if (ivQuestionGuard == null) {
        break missingId;
      }

      id = R.id.iv_guard_coming;
      ImageView ivGuardComing = rootView.findViewById(id);
      if (ivGuardComing == null) {
        break missingId;
      }

      id = R.id.tv_guard_coming1;
      TextView tvGuardComing1 = rootView.findViewById(id);
      if (tvGuardComing1 == null) {
        break missingId;
      }

      id = R.id.look_more;
      TextView lookMore = rootView.findViewById(id);
      if (lookMore == null) {
        break missingId;
      }

      // option_recycler and recycler_view, looked up two steps apart, are distinct IDs bound to
      // separate RecyclerView fields.
      id = R.id.option_recycler;
      RecyclerView optionRecycler = rootView.findViewById(id);
      if (optionRecycler == null) {
        break missingId;
      }

      id = R.id.layout_guide_privilege_container;
      FrameLayout layoutGuidePrivilegeContainer = rootView.findViewById(id);
      if (layoutGuidePrivilegeContainer == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these views may be nested at any depth under
      // the root LinearLayout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_love_level_need_to_upgrade;
      TextView tvLoveLevelNeedToUpgrade = rootView.findViewById(id);
      if (tvLoveLevelNeedToUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_figure_my_love_level;
      TextView tvFigureMyLoveLevel = rootView.findViewById(id);
      if (tvFigureMyLoveLevel == null) {
        break missingId;
      }

      // A view under home_progress that is not a ProgressBar fails here with ClassCastException,
      // not with the missing-view message.
      id = R.id.home_progress;
      ProgressBar homeProgress = rootView.findViewById(id);
      if (homeProgress == null) {
        break missingId;
      }

      id = R.id.iv_max;
      ImageView ivMax = rootView.findViewById(id);
      if (ivMax == null) {
        break missingId;
      }

      id = R.id.tv_update_grade_tip;
      TextView tvUpdateGradeTip = rootView.findViewById(id);
      if (tvUpdateGradeTip == null) {
        break missingId;
      }

      // Held as LinearLayout; a group_guard_privilege view of another class would fail the typed
      // assignment.
      id = R.id.group_guard_privilege;
      LinearLayout groupGuardPrivilege = rootView.findViewById(id);
      if (groupGuardPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_guard_privilege_default;
      TextView tvGuardPrivilegeDefault = rootView.findViewById(id);
      if (tvGuardPrivilegeDefault == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_guard_privilege;
      TextView tvUpgradeGuardPrivilege = rootView.findViewById(id);
      if (tvUpgradeGuardPrivilege == null) {
        break missingId;
      }

      // The last six lookups are two groups of a LinearLayout followed by two TextViews; the
      // binding keeps all six as flat fields.
      id = R.id.layout_open_guard_container;
      LinearLayout layoutOpenGuardContainer = rootView.findViewById(id);
      if (layoutOpenGuardContainer == null) {
        break missingId;
      }

      id = R.id.btn_open_guard;
      TextView btnOpenGuard = rootView.findViewById(id);
      if (btnOpenGuard == null) {
        break missingId;
      }

      id = R.id.btn_open_guard_date_price_hint;
      TextView btnOpenGuardDatePriceHint = rootView.findViewById(id);
      if (btnOpenGuardDatePriceHint == null) {
        break missingId;
      }

      id = R.id.layout_update_guard_container;
      LinearLayout layoutUpdateGuardContainer = rootView.findViewById(id);
      if (layoutUpdateGuardContainer == null) {
        break missingId;
      }

      id = R.id.btn_update_grade;
      TextView btnUpdateGrade = rootView.findViewById(id);
      if (btnUpdateGrade == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor requires all twenty-six views. For example, a layout
      // missing only this ID still throws, after twenty-five successful searches.
      id = R.id.btn_update_guard_date_price_hint;
      TextView btnUpdateGuardDatePriceHint = rootView.findViewById(id);
      if (btnUpdateGuardDatePriceHint == null) {
        break missingId;
      }

      // The root cast happens last, so a non-LinearLayout root with every ID present throws
      // ClassCastException here.
      return new LiveStudioFragmentAudienceGuardBinding((LinearLayout) rootView, icAnchorLogo, tvAnchorName, guardList, tvGuardCount, openGuardImage, ivQuestionGuard, ivGuardComing, tvGuardComing1, lookMore, optionRecycler, layoutGuidePrivilegeContainer, recyclerView, tvLoveLevelNeedToUpgrade, tvFigureMyLoveLevel, homeProgress, ivMax, tvUpdateGradeTip, groupGuardPrivilege, tvGuardPrivilegeDefault, tvUpgradeGuardPrivilege, layoutOpenGuardContainer, btnOpenGuard, btnOpenGuardDatePriceHint, layoutUpdateGuardContainer, btnUpdateGrade, btnUpdateGuardDatePriceHint);
    }
    // Only reached by break; getResourceName turns the saved id into the resource name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
