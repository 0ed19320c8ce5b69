/*
 * Stateless class with no members; instances compare by identity, not by value.
 */
package cn.veldevia.yuyue.bean

class EmptyBean
