/*
 * Holds one schedule entry's title, description, location, date-time and UUID, and makes entries
 * sortable by their date.
 */
package com.dorrolin.ajourdemo.ui.viewmodels;

import java.util.UUID;

import org.joda.time.DateTime;

public class ScheduleEntry implements Comparable<ScheduleEntry>
{
	//region Properties
	
	private String title;
	private String description;
	private String location;
	private DateTime date;
	private UUID uuid;
	
	//endregion
	
	//region Public interface
	
	public void setDate(DateTime date)
	{
		this.date = date;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public DateTime getDate()
	{
		return date;
	}
	
	public UUID getUuid()
	{
		return uuid;
	}
	
	public String getLocation()
	{
		return location;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setLocation(String location)
	{
		this.location = location;
	}
	
	public void setUuid(UUID uuid)
	{
		this.uuid = uuid;
	}
	
	@Override
	public int compareTo(ScheduleEntry other)
	{
		// Compares the Joda DateTime instants, so an entry at 09:00 sorts before one at 10:30 on
		// the same day. A null date on this entry throws NullPointerException, and equal instants
		// compare as 0 whatever their other fields hold.
		return getDate().compareTo(other.getDate());
	}
	
	//endregion
}
