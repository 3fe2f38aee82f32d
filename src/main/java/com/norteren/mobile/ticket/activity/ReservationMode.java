/*
 * The two states of the reservation screen's action button: Edit, then Confirm.
 */
package com.norteren.mobile.ticket.activity;

/**
 * @see ReservationActivity
 */
enum ReservationMode
{
    Edit, Confirm
}
