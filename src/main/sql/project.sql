-- 应用自带数据库 res/raw/project.sqlite（启动时由 BaseUtils.writeDB 拷贝为 databases/project.sqlite）。
-- 由本文件生成：
--   rm -f src/main/res/raw/project.sqlite
--   python3 -c "import sqlite3; c=sqlite3.connect('src/main/res/raw/project.sqlite'); c.executescript(open('src/main/sql/project.sql', encoding='utf-8').read()); c.close()"
-- 表与列和 ORMLite 表类一致：AreaCity(city)、District(district_table)；user_version 保持0，
-- 首次打开时 DataHelper.onCreate 补建其余的表。

-- 地区：level 1 为分组（省/直辖市），下属地区 level 3，grand_city 指向分组的 city_id；
-- 有 domain 且 is_open_app=1 的地区已开通微村
CREATE TABLE `city` (
	`city_id` INTEGER,
	`name` VARCHAR,
	`pinyin` VARCHAR,
	`level` INTEGER,
	`grand_city` INTEGER,
	`domain` VARCHAR,
	`is_open_app` INTEGER,
	`last_update` VARCHAR,
	PRIMARY KEY (`city_id`)
);

INSERT INTO `city` VALUES (1, '北京市', 'beijingshi', 1, 0, '', 0, '2024-01-01');
INSERT INTO `city` VALUES (2, '重庆市', 'chongqingshi', 1, 0, '', 0, '2024-01-01');
INSERT INTO `city` VALUES (10, '朝阳区', 'chaoyangqu', 3, 1, '', 0, '2024-01-01');
INSERT INTO `city` VALUES (67, '渝北区', 'yubeiqu', 3, 2, 'www.village-portal.example', 1, '2024-01-01');
INSERT INTO `city` VALUES (68, '江北区', 'jiangbeiqu', 3, 2, 'jiangbei.village-portal.example', 1, '2024-01-01');
INSERT INTO `city` VALUES (69, '北碚区', 'beibeiqu', 3, 2, '', 0, '2024-01-01');

-- 收货地址的省市县：lv 1 省，lv 2 市，lv 3 区县，parent_city 指向上一级的 city_id
CREATE TABLE `district_table` (
	`city_id` INTEGER,
	`parent_city` INTEGER,
	`name` VARCHAR,
	`lv` INTEGER,
	PRIMARY KEY (`city_id`)
);

INSERT INTO `district_table` VALUES (1, 0, '北京', 1);
INSERT INTO `district_table` VALUES (101, 1, '北京市', 2);
INSERT INTO `district_table` VALUES (10, 101, '朝阳区', 3);
INSERT INTO `district_table` VALUES (11, 101, '海淀区', 3);
INSERT INTO `district_table` VALUES (2, 0, '重庆', 1);
INSERT INTO `district_table` VALUES (201, 2, '重庆市', 2);
INSERT INTO `district_table` VALUES (67, 201, '渝北区', 3);
INSERT INTO `district_table` VALUES (68, 201, '江北区', 3);
INSERT INTO `district_table` VALUES (69, 201, '北碚区', 3);
INSERT INTO `district_table` VALUES (3, 0, '四川省', 1);
INSERT INTO `district_table` VALUES (301, 3, '成都市', 2);
INSERT INTO `district_table` VALUES (3011, 301, '武侯区', 3);
INSERT INTO `district_table` VALUES (3012, 301, '锦江区', 3);
INSERT INTO `district_table` VALUES (302, 3, '绵阳市', 2);
INSERT INTO `district_table` VALUES (3021, 302, '涪城区', 3);
