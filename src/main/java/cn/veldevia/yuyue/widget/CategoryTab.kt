/*
 * Renders one category tab: a vertical, horizontally centered layout that inflates item_home_tab
 * into itself and shows a MallCategoriesBean's name and keywords in two TextViews. Every
 * constructor runs init, which finds the two views and binds the current bean, so both show empty
 * text until setData is called. Selection state drives the styling. setSelected and every rebind
 * recolor the title and description, and a selected description also gets a rounded background.
 */
package cn.veldevia.yuyue.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.veldevia.yuyue.R
import cn.veldevia.yuyue.bean.MallCategoriesBean

class CategoryTab : LinearLayout {
    private var tvTitle: TextView? = null
    private var tvDes: TextView? = null
    /**
     * Holds the last bean passed to setData; exposed read-only through mallCategories.
     */
    private var categoriesBean: MallCategoriesBean? = null

    val mallCategories: MallCategoriesBean?
        get() = categoriesBean

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Called from each constructor. The layout is attached to this view (attachToRoot true), so
     * the returned view is this one and findViewById reaches the children directly.
     */
    private fun init() {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_tab, this, true)
        tvTitle = view.findViewById(R.id.tv_title)
        tvDes = view.findViewById(R.id.tv_des)
        bindChildValue()
    }

    /**
     * Overrides View.setSelected so that every selection change immediately recolors the children.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setChildColor()
    }

    /**
     * When selected, the title uses color_cd201c and the description is white on the
     * shape_cd201c_radius_20 drawable. When unselected, both use color_9394ab and the description
     * has no background. A null view is skipped.
     */
    private fun setChildColor() {
        tvTitle?.apply {
            setTextColor(
                if (this@CategoryTab.isSelected) {
                    ContextCompat.getColor(context, R.color.color_cd201c)
                } else {
                    ContextCompat.getColor(context, R.color.color_9394ab)
                }
            )
        }
        tvDes?.apply {
            setTextColor(
                if (this@CategoryTab.isSelected) {
                    Color.WHITE
                } else {
                    ContextCompat.getColor(context, R.color.color_9394ab)
                }
            )
        }
        tvDes?.background = if (isSelected) {
            ContextCompat.getDrawable(context, R.drawable.shape_cd201c_radius_20)
        } else {
            null
        }
    }

    /**
     * A missing bean or field binds as an empty string.
     */
    private fun bindChildValue() {
        tvTitle?.text = categoriesBean?.name ?: ""
        tvDes?.text = categoriesBean?.keywords ?: ""
        setChildColor()
    }

    /**
     * Replaces the bean and redraws text and colors; the current selection state is kept.
     */
    fun setData(bean: MallCategoriesBean) {
        categoriesBean = bean
        bindChildValue()
    }
}
