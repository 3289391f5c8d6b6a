/*
 * Runs the read DAO against the Spring context in dao-test.xml, which all the tests share and
 * which is closed once after them. The expected counts and names depend on the Customer rows that
 * context starts with: twelve in all, three older than 44 and one older than 50.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import cn.com.rentetra.example.Customer;
import cn.com.rentetra.sdk.framework.dao.IReadDAO;

public class HibernateReadDAOImplTest {

	private static ClassPathXmlApplicationContext context;

	private static IReadDAO dao;

	@BeforeClass
	public static void startContext() {
		context = new ClassPathXmlApplicationContext("dao-test.xml");
		dao = (IReadDAO) context.getBean("hibernateReadDAOImpl");
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Test
	public void countsInBothForms() {
		// count accepts either a plain "from" query or an explicit count select with positional
		// parameters.
		assertEquals(12, dao.count("from Customer"));
		assertEquals(3, dao.count("select count(*) from Customer c where c.age > ?", 44));
	}

	@Test
	public void findsWithParameters() {
		List<Object> found = dao.find("from Customer c where c.name = ? or c.age = ?", "Bob", 19);
		assertEquals(2, found.size());
	}

	@Test
	public void getsOneIdAndSeveralIds() {
		assertEquals("Carol", dao.get(Customer.class, 3L).getName());
		// For an unknown id, get returns null rather than throwing.
		assertNull(dao.get(Customer.class, 99L));
		List<String> names = new ArrayList<String>();
		// The varargs form skips the missing id 99, so only two customers come back, read here as
		// Alice and then Bob.
		for (Customer c : dao.get(Customer.class, 1L, 99L, 2L)) {
			names.add(c.getName());
		}
		assertEquals("[Alice, Bob]", names.toString());
	}

	@Test
	public void findsIntoDtoOrEntity() {
		// Aliased columns are copied into a new Customer by alias name, so only name and age are
		// filled in and the id stays null. Selecting the entity itself instead returns Customers
		// that carry their ids.
		List<Customer> dtos = dao.findToDTO(Customer.class, "select c.name as name, c.age as age from Customer c where c.id = ?", 5L);
		assertEquals("Erin", dtos.get(0).getName());
		assertEquals(Integer.valueOf(52), dtos.get(0).getAge());
		assertNull(dtos.get(0).getId());
		List<Customer> entities = dao.findToDTO(Customer.class, "select c from Customer c where c.age > ?", 50);
		assertEquals(1, entities.size());
		assertEquals(Long.valueOf(5), entities.get(0).getId());
	}
}
