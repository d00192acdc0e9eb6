/*
 * Pairs one company with its users and keeps both in order: companies by name and users by first
 * and last name, each compared case-insensitively.
 */
package com.dorrolin.ajourdemo.pojo;

import com.dorrolin.ajourdemo.dto.Company;
import com.dorrolin.ajourdemo.dto.User;

import java.util.Collections;
import java.util.List;

public class CompanyUserMap {
	private Company _company;
	private List<User> _users;

	public static void sortCompanies(List<CompanyUserMap> companies) {
		Collections.sort(companies, (o1, o2) -> {
			return o1.getCompany().getName().compareToIgnoreCase(o2.getCompany().getName());
		});
	}

	public Company getCompany() {
		return _company;
	}

	/**
	 * Needs setUsersSorted to have run first, because _users starts null.
	 */
	public int getUserCount() {
		return _users.size();
	}

	public List<User> getUsers() {
		return _users;
	}

	public void setCompany(Company company) {
		_company = company;
	}

	public void setUsersSorted(List<User> users) {
		// The caller's list is sorted in place before being stored, so the caller sees the new
		// order; for example "Ann Lee" sorts before "ann Smith".
		Collections.sort(users, (o1, o2) -> {
			return (o1.getFirstName() + " " + o1.getLastName()).compareToIgnoreCase(o2.getFirstName() + " " + o2.getLastName());
		});

		_users = users;
	}
}
